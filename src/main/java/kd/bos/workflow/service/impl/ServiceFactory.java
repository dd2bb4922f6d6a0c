/*
 * Turns a service name into a singleton instance. A static table maps each name to a fully
 * qualified implementation class name, and TypesContainer.getOrRegisterSingletonInstance is then
 * asked for that class. Several names share one implementation, e.g. WorkflowService,
 * IWorkflowCoreService and IWorkflowService all map to WorkflowServiceImpl, and ArchiveService and
 * MessageArchiveService map to the same class. An unknown name throws a RuntimeException with a
 * localized message. The typed overload uses the interface's simple name as the key.
 */
package kd.bos.workflow.service.impl;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;

public class ServiceFactory {
	/**
	 * Filled only in the static block below and only read afterwards. A new service needs an entry
	 * here, keyed by the name callers will use.
	 */
	private final static Map<String, String> serviceMap = new HashMap<String, String>();
	static {
		serviceMap.put("WorkflowService", "kd.bos.workflow.service.impl.WorkflowServiceImpl");
		serviceMap.put("IWorkflowCoreService", "kd.bos.workflow.service.impl.WorkflowServiceImpl");
		serviceMap.put("MessageCenterService", "kd.bos.workflow.message.service.impl.MessageCenterServiceImpl");
		serviceMap.put("WorkflowUserService", "kd.bos.workflow.service.impl.WorkflowUserServiceImpl");
		serviceMap.put("MessageQuantitySummaryServcie",
				"kd.bos.workflow.engine.msg.quantitysum.impl.MessageQuantitySummaryServcieImpl");
		serviceMap.put("MessageArchiveService", "kd.bos.message.archive.service.impl.MessageArchiveServiceImpl");
		serviceMap.put("ArchiveService", "kd.bos.message.archive.service.impl.MessageArchiveServiceImpl");
		serviceMap.put("ArchiveFormService", "kd.bos.workflow.service.archive.ArchiveFormServiceImpl");
		serviceMap.put("WorkflowFormService", "kd.bos.workflow.form.operate.WorkflowFormServiceImpl");
		serviceMap.put("WorkflowDevopsService", "kd.bos.workflow.engine.impl.WorkflowDevopsServiceImpl");
		serviceMap.put("RunTimeLog", "kd.bos.workflow.engine.impl.log.RunTimeLog");
		serviceMap.put("SeparateStorageFormService", "kd.bos.workflow.service.separatestorage.SeparateStorageFormServiceImpl");
		serviceMap.put("DynamicFieldsService", "kd.bos.workflow.message.service.impl.DynamicFieldsServiceImpl");
		serviceMap.put("TaskModelExternalService", "kd.bos.workflow.task.service.impl.TaskModelServiceImpl");
		serviceMap.put("MessageCommonService", "kd.bos.workflow.message.service.impl.MessageCommonServiceImpl");
		serviceMap.put("FeatureService", "kd.bos.workflow.billapproval.service.WfBillApprovalServiceImpl");
		serviceMap.put("WfAdminGroupService", "kd.bos.workflow.service.impl.WfAdminGroupServiceImpl");
		serviceMap.put("WfAdminGroupUserService", "kd.bos.workflow.service.impl.WfAdminGroupUserServiceImpl");
		serviceMap.put("IWorkflowService", "kd.bos.workflow.service.impl.WorkflowServiceImpl");
		serviceMap.put("IMessageService", "kd.bos.message.service.MessageServiceImpl");
		serviceMap.put("IMessageCenterService", "kd.bos.workflow.message.service.impl.MessageCenterServiceImpl");
        serviceMap.put("INoCodeWorkflowService", "kd.bos.workflow.service.impl.NoCodeWorkflowServiceImpl");
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        // Only the simple name counts, so the package is ignored. For example, any interface named
        // IWorkflowService resolves to WorkflowServiceImpl.
        String className = clazz.getSimpleName();
        // The generic cast is unchecked. If the mapped class does not implement T, the
        // ClassCastException appears at the caller's assignment, not here.
        return (T) getService(className);
    }

    public static Object getService(String serviceName) {
        String className = serviceMap.get(serviceName);
        // Names absent from the table fail at once and are never passed on to TypesContainer.
        if (className == null) {
			throw new RuntimeException(String.format(ResManager.loadKDString("%s对应的服务实现未找到。",
					"ServiceFactory_1", "bos-wf-core"), serviceName));
        }
        // The class name string must name a loadable class; it is resolved only here, on the first
        // request.
        return TypesContainer.getOrRegisterSingletonInstance(className);
    }
}
