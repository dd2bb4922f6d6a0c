/*
 * Opens the flowchart and bill relation graph forms, and turns lists of QFilter conditions into
 * SQL text for the task and message lists. Each filter builder copies the caller's base
 * conditions, adds its own and passes the list to toSql. toSql joins the conditions with AND and
 * collects each value in the order its placeholder appears, returning a one-entry map from that
 * SQL to its parameters. Field names reach the SQL unchanged, so the message filter and the
 * order-by builder accept only names that pass checkName.
 */
package kd.bos.workflow.form.operate;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.OpenStyle;
import kd.bos.orm.query.QFilter;
import kd.bos.workflow.api.model.BillCard;
import kd.bos.workflow.engine.WorkflowFormService;
import kd.bos.workflow.relservice.biz.BusinessObjectQueryConstants;
import kd.bos.workflow.util.WfComConfigurationUtil;

/**
 * 流程图、单据关联关系图的展示，以及任务和消息列表的查询条件。条件为带?占位符的SQL，对应按序排列的参数。
 */
public class WorkflowFormServiceImpl implements WorkflowFormService {

    /**
     * 单据关联关系图页面
     */
    public static final String BILLRELATIONGRAPH_FORMID = "wf_billrelationgraph";

    /**
     * The custom parameter key under which the card list reaches the relation graph form.
     */
    public static final String BILLCARDS = "billCards";

    /**
     * 处理状态：列表页给出以逗号分隔的多个值
     */
    public static final String HANDLESTATE = "handlestate";

    /**
     * 消息行（WorkflowDevopsServiceImpl.MESSAGE_ENTITY）中可作为消息列表参数的字段
     */
    private static final Set<String> MESSAGE_FIELDS = Set.of("type", "receiverid", "bizapp", "businesskey", "title");

    /**
     * Casts obj to IFormView, so any other type throws ClassCastException; the bill id is added as
     * a custom parameter beside the entity number and instance id.
     */
    @Override
    public void viewFlowchart(Object obj, String entityNumber, String billId, OpenStyle opStyle, Long procInstId) {
        FormShowParameter parameter = flowchartParameter(entityNumber, opStyle, procInstId);
        parameter.setCustomParam(BILLID, billId);
        ((IFormView) obj).showForm(parameter);
    }

    /**
     * Shows on whatever view IFormView.getCurrent gives, and without a bill id.
     */
    @Override
    public void viewFlowchartWithProcInstId(String entityNumber, OpenStyle opStyle, Long procInstId) {
        IFormView.getCurrent().showForm(flowchartParameter(entityNumber, opStyle, procInstId));
    }

    private static FormShowParameter flowchartParameter(String entityNumber, OpenStyle opStyle, Long procInstId) {
        FormShowParameter parameter = new FormShowParameter();
        // VIEWFLOWCHART_FORMID, PROCINSTID and BILLID are not declared in this class, so they come
        // through WorkflowFormService.
        parameter.setFormId(VIEWFLOWCHART_FORMID);
        parameter.setOpenStyle(opStyle);
        parameter.setCustomParam(BusinessObjectQueryConstants.ENTITYNUMBER, entityNumber);
        parameter.setCustomParam(PROCINSTID, procInstId);
        return parameter;
    }

    @Override
    public void showBillRelationGraph(String pageId, List<BillCard> billCards, String currentEntityNumber,
            String currentBusinessKey) {
        // Marks cards in place on the caller's own list. A card is current only when both keys
        // equal the given ones, so every duplicate of the current bill is marked and every other
        // card is cleared. A null entity number throws NullPointerException, and so does a null
        // business key on a card whose entity number matches.
        for (BillCard card : billCards) {
            card.setCurrent(card.getEntityNumber().equals(currentEntityNumber)
                    && card.getBusinessKey().equals(currentBusinessKey));
        }
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(BILLRELATIONGRAPH_FORMID);
        parameter.setCustomParam(BILLCARDS, billCards);
        // Opens on the view that IFormView.getView gives for pageId, not on the current view.
        IFormView.getView(pageId).showForm(parameter);
    }

    /**
     * The user's tasks, with those delegated to the user when withDelegate; varietyCode, when
     * given, keeps that kind of task, and filterCategoryManage only the managed categories.
     */
    @Override
    public Map<String, List<Object>> buildToHandleFilter(String userId, String varietyCode, List<QFilter> baseFilter,
            boolean withDelegate, boolean filterCategoryManage) {
        // Copied so that the caller's list is left as it was.
        List<QFilter> filters = new ArrayList<>(baseFilter);
        QFilter user = new QFilter("assigneeid", "=", userId);
        // With withDelegate, the assignee and delegate tests form one joined condition, which
        // toSql puts in brackets.
        filters.add(withDelegate ? user.or(new QFilter("delegateid", "=", userId)) : user);
        // A null or empty varietyCode, such as the host passes, adds no condition.
        if (varietyCode != null && !varietyCode.isEmpty()) {
            filters.add(new QFilter("varietycode", "=", varietyCode));
        }
        if (filterCategoryManage) {
            filters.add(new QFilter("categorymanaged", "=", Boolean.TRUE));
        }
        // For the host's call, with user 1001, base billno BX-0001 and delegates on, this gives
        // billno = ? AND (assigneeid = ? then the join key then delegateid = ?), with parameters
        // BX-0001, 1001, 1001.
        return toSql(filters);
    }

    /**
     * The tasks the user handled, back to the config center's default days unless isAllWork.
     */
    @Override
    public Map<String, List<Object>> buildHandledTaskFilter(String userId, List<QFilter> baseFilter, boolean isAllWork) {
        List<QFilter> filters = new ArrayList<>(baseFilter);
        filters.add(new QFilter("handlerid", "=", userId));
        Integer days = WfComConfigurationUtil.getHandledTaskDefaultTimeRangeDays();
        // A null day count, or isAllWork, leaves out the time limit.
        if (!isAllWork && days != null) {
            // The bound is local midnight in the system zone, so 30 days keeps tasks ended today
            // or on any of the 30 days before, whatever the hour now.
            LocalDate from = LocalDate.now().minusDays(days);
            filters.add(new QFilter("endtime", ">=", Date.from(from.atStartOfDay(ZoneId.systemDefault()).toInstant())));
        }
        return toSql(filters);
    }

    /**
     * Each parameter is a message field that must equal its value; another name is refused.
     */
    @Override
    public Map<String, List<Object>> buildMessageFilter(Map<String, String> params, List<QFilter> baseFilters) {
        List<QFilter> filters = new ArrayList<>(baseFilters);
        // Parameters follow the base filters, in the map's iteration order. Each value becomes a
        // placeholder parameter, and an unknown field throws IllegalArgumentException before toSql
        // runs.
        params.forEach((field, value) -> filters.add(new QFilter(checkName(MESSAGE_FIELDS.contains(field), field), "=", value)));
        return toSql(filters);
    }

    /**
     * For example "createdate desc, title" on "t" gives "t.createdate DESC, t.title".
     */
    @Override
    public String buildOrderByToSql(String orderBy, String joinAlias) {
        StringJoiner sql = new StringJoiner(", ");
        // A null or blank orderBy gives an empty string.
        for (String item : orderBy == null || orderBy.isBlank() ? new String[0] : orderBy.split(",")) {
            // An empty item, as in "a,,b", splits to one empty part and is refused.
            String[] parts = item.trim().split("\\s+");
            String direction = parts.length > 1 ? " " + parts[1].toUpperCase() : "";
            // The direction is uppercased before the check, so desc and Desc pass. A name with
            // other characters, a third word, or a word other than ASC or DESC throws
            // IllegalArgumentException naming the raw item.
            checkName(parts[0].matches("\\w+") && parts.length <= 2 && direction.matches("| ASC| DESC"), item);
            // A null or empty alias leaves the name bare.
            sql.add((joinAlias == null || joinAlias.isEmpty() ? "" : joinAlias + ".") + parts[0] + direction);
        }
        return sql.toString();
    }

    /**
     * A handle state condition "a,b" becomes handlestate in ("a", "b"), in its nested conditions too.
     */
    @Override
    public void analyzeHandlestateFilter(QFilter myFilter) {
        // Only String values change, so a condition already holding a list stays as it is. Split
        // keeps spaces, so "a, b" yields "a" and " b", and a value without a comma becomes a
        // one-item list.
        if (HANDLESTATE.equals(myFilter.getProperty()) && myFilter.getValue() instanceof String) {
            myFilter.setCP("in");
            myFilter.setValue(List.of(((String) myFilter.getValue()).split(",")));
        }
        // Recurses into every nested condition, whatever its property.
        myFilter.getNests().forEach(nest -> analyzeHandlestateFilter(nest.getValue()));
    }

    /**
     * Returns the name so the check can sit inline inside a QFilter constructor.
     */
    private static String checkName(boolean valid, String name) {
        if (!valid) {
            throw new IllegalArgumentException(String.format(ResManager.loadKDString("不支持的字段：%s",
                    "WorkflowFormServiceImpl_1", "bos-wf-core"), name));
        }
        return name;
    }

    private static Map<String, List<Object>> toSql(List<QFilter> filters) {
        StringJoiner sql = new StringJoiner(" AND ");
        List<Object> params = new ArrayList<>();
        // Each filter appends its values to the shared list while its text is built, so the list
        // order matches the placeholders. No filters give an empty string with an empty list, and
        // the returned map cannot be changed.
        filters.forEach(filter -> sql.add(toSql(filter, params)));
        return Collections.singletonMap(sql.toString(), params);
    }

    /**
     * Joined conditions are put in brackets from left to right, as QFilter reads them.
     */
    private static String toSql(QFilter filter, List<Object> params) {
        // Trimmed and uppercased, so the "in" that analyzeHandlestateFilter sets takes the IN
        // branch.
        String cp = filter.getCP().trim().toUpperCase();
        String sql;
        if ("IN".equals(cp)) {
            // An IN value must be a Collection, or a ClassCastException follows. Values a and b on
            // handlestate give handlestate IN (?, ?) with both as parameters, and an empty
            // collection gives IN ().
            Collection<?> values = (Collection<?>) filter.getValue();
            params.addAll(values);
            sql = filter.getProperty() + " IN (" + String.join(", ", Collections.nCopies(values.size(), "?")) + ")";
        } else {
            // Any other operator binds its single value, null included, to one placeholder.
            params.add(filter.getValue());
            sql = filter.getProperty() + " " + cp + " ?";
        }
        for (Map.Entry<String, QFilter> nest : filter.getNests()) {
            // Each nest wraps everything built before it, so x with nests y then z becomes ((x j1
            // y) j2 z), where j1 and j2 are the nests' keys.
            sql = "(" + sql + " " + nest.getKey() + " " + toSql(nest.getValue(), params) + ")";
        }
        return sql;
    }
}
