/*
 * Keeps an enum constant's default text together with the resource ID and system type under which
 * ResManager looks up its translation.
 */
package kd.bos.workflow.engine;

import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;

/**
 * 枚举的多语言文本：默认文本及其资源标识
 */
public class MultiLangEnumBridge {

    private final String description;

    private final String resourceID;

    private final String systemType;

    /**
     * All three values go to ResManager.loadKDString unchanged, in the order description, resource
     * ID, system type.
     */
    public MultiLangEnumBridge(String description, String resourceID, String systemType) {
        this.description = description;
        this.resourceID = resourceID;
        this.systemType = systemType;
    }

    /**
     * The text in the current language, looked up anew on every call.
     */
    public ILocaleString toLocaleString() {
        return new LocaleString(ResManager.loadKDString(description, resourceID, systemType));
    }
}
