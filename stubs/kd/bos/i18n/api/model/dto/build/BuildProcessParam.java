package kd.bos.i18n.api.model.dto.build;

/**
 * Stand-in for the host platform's parameter of the build step.
 */
public class BuildProcessParam {
}
