package kd.bos.i18n.api.model.dto.apply;

/**
 * Stand-in for the host platform's parameter of the apply step.
 */
public class ApplyProcessParam {
}
