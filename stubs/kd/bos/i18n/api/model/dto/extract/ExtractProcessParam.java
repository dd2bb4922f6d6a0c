package kd.bos.i18n.api.model.dto.extract;

/**
 * Stand-in for the host platform's parameter of the extract step.
 */
public class ExtractProcessParam {
}
