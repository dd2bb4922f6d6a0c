package kd.bos.i18n.api.model.dto.extract;

import kd.bos.i18n.api.model.dto.ExecuteFileResult;

/**
 * Stand-in for the host platform's result of one file of the extract step.
 */
public class ExtractFileResult extends ExecuteFileResult {
}
