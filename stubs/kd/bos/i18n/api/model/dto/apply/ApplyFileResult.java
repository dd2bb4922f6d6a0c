package kd.bos.i18n.api.model.dto.apply;

import kd.bos.i18n.api.model.dto.ExecuteFileResult;

/**
 * Stand-in for the host platform's result of one file of the apply step.
 */
public class ApplyFileResult extends ExecuteFileResult {
}
