package kd.bos.i18n.api.model.dto.build;

import kd.bos.i18n.api.model.dto.ExecuteFileResult;

/**
 * Stand-in for the host platform's result of one file of the build step.
 */
public class BuildFileResult extends ExecuteFileResult {
}
