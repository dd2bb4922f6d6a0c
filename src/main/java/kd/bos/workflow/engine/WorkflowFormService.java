/*
 * Declares the form-side workflow service. It opens flowchart pages for a bill or a process
 * instance, and builds QFilter-based query conditions for to-do tasks, handled tasks and messages.
 * It also turns an order-by clause into SQL. The constants hold form ids and parameter keys used
 * around the flowchart pages. Callers obtain the implementation through create.
 * showBillRelationGraph has an empty default body, so an implementation that does not override it
 * shows nothing.
 */
package kd.bos.workflow.engine;

import java.util.List;
import java.util.Map;

import kd.bos.form.OpenStyle;
import kd.bos.orm.query.QFilter;
import kd.bos.workflow.api.model.BillCard;
import kd.bos.workflow.service.impl.ServiceFactory;

/**
 * 流程图及审批流查看
 */
public interface WorkflowFormService {
    
    /**
     * Delegates to ServiceFactory on each call.
     */
    static WorkflowFormService create(){
        return ServiceFactory.getService(WorkflowFormService.class);
    }

	/**
     *  流程图展示页
     */
    public static final String VIEWFLOWCHART_FORMID = "wf_viewflowchart";
    /**
     * 单据标识
     */
    public static final String BILLID = "billId";
    /**
     * 流程实例标识
     */
    public static final String PROCINSTID = "procInstId";

    public static final String TARGETKEY = "_submaintab_";
   /**
     * 流程图展示页——云业务类
     */
    public static final String BUSINESSVIEWFLOWCHART_FORMID = "bpm_viewflowchart";

    /**
     * 零代码流程图展示页
     */
    public static final String NOCODEFLOWCHART_FORMID = "wf_nocode_viewflowchart";


    /**
     * Takes both a bill id and a process instance id; viewFlowchartWithProcInstId below works from
     * the process instance id and entity number alone.
     */
    public void viewFlowchart(Object obj, String entityNumber, String billId, OpenStyle opStyle, Long procInstId);

    public void viewFlowchartWithProcInstId(String entityNumber, OpenStyle opStyle, Long procInstId);

    /**
     * 单据关联关系图
     */
    default void showBillRelationGraph(String pageId, List<BillCard> billCards, String currentEntityNumber,
                                       String currentBusinessKey) {
    }
    
    /**
     * 待办任务
     */
    public Map<String, List<Object>> buildToHandleFilter(String userId, String varietyCode, List<QFilter> baseFilter, boolean withDelegate, boolean filterCategoryManage);
    
    /**
     * 已办任务
     */
    public Map<String, List<Object>> buildHandledTaskFilter(String userId, List<QFilter> baseFilter, boolean isAllWork);

    /**
     * Takes an order-by expression and a join alias, and returns SQL text.
     */
    String buildOrderByToSql(String orderBy, String joinAlias);

    void analyzeHandlestateFilter(QFilter myFilter);

    public Map<String, List<Object>> buildMessageFilter(Map<String, String> params, List<QFilter> baseFilters);
}
