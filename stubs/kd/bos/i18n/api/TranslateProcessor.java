package kd.bos.i18n.api;

import java.util.List;

import kd.bos.i18n.api.model.dto.apply.ApplyProcessParam;
import kd.bos.i18n.api.model.dto.build.BuildProcessParam;
import kd.bos.i18n.api.model.dto.extract.ExtractProcessParam;

/**
 * Stand-in for the host platform's translation plug-in interface: the i18n host calls each step
 * and reads the file results it gives back.
 */
@SuppressWarnings("rawtypes")
public interface TranslateProcessor {

    List extractProcess(ExtractProcessParam extractProcessParam);

    List applyProcess(ApplyProcessParam applyProcessParam);

    List buildProcess(BuildProcessParam buildProcessParam);
}
