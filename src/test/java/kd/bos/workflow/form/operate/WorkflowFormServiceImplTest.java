/*
 * Checks the form service's page-opening calls and its filter builders. The page tests open forms
 * on test IFormView instances and inspect the FormShowParameter recorded on each view. The filter
 * tests compare each builder's result, a map from one SQL-like where clause to its ordered
 * parameter list, with exact expected strings. One test sets the config center's handled-task day
 * range and deletes it again in finally, so other tests see no range.
 */
package kd.bos.workflow.form.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.OpenStyle;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.workflow.HostData;
import kd.bos.workflow.api.model.BillCard;
import kd.bos.workflow.engine.WorkflowFormService;
import kd.bos.workflow.util.WfComConfigurationUtil;

public class WorkflowFormServiceImplTest {

    private final WorkflowFormService service = WorkflowFormService.create();

    @Test
    public void flowchartPagesOpenFromTheCallingAndTheCurrentPage() {
        IFormView bill = new IFormView("page-bill");
        OpenStyle style = new OpenStyle();
        // The flowchart opens on the view passed in. The open style is passed on as the same
        // object, and bill id, process instance id and entity number go into custom params.
        service.viewFlowchart(bill, "fs_bill", "100", style, 5L);
        FormShowParameter shown = bill.getShownForms().get(0);
        assertEquals(WorkflowFormService.VIEWFLOWCHART_FORMID, shown.getFormId());
        assertSame(style, shown.getOpenStyle());
        assertEquals("100", shown.getCustomParam(WorkflowFormService.BILLID));
        assertEquals(5L, shown.getCustomParam(WorkflowFormService.PROCINSTID));
        assertEquals("fs_bill", shown.getCustomParam("entityNumber"));

        IFormView current = new IFormView("page-current");
        // viewFlowchartWithProcInstId takes no view, so the test sets a current view and expects
        // the flowchart to open there.
        IFormView.setCurrent(current);
        service.viewFlowchartWithProcInstId("fs_bill", style, 6L);
        assertEquals(6L, current.getShownForms().get(0).getCustomParam(WorkflowFormService.PROCINSTID));
    }

    @Test
    public void relationGraphMarksTheCurrentBill() {
        IFormView page = new IFormView("page-graph");
        List<BillCard> cards = List.of(new BillCard("fs_order", "1"), new BillCard("fs_bill", "1"));
        // The page is named by its id, "page-graph", matching the view built above. Both cards
        // have key "1", so only the card whose entity number also matches, fs_bill, is marked
        // current.
        service.showBillRelationGraph("page-graph", cards, "fs_bill", "1");
        FormShowParameter shown = page.getShownForms().get(0);
        assertEquals(WorkflowFormServiceImpl.BILLRELATIONGRAPH_FORMID, shown.getFormId());
        // The card list itself is passed on, not a copy, so the current flags set on it are
        // visible here.
        assertSame(cards, shown.getCustomParam(WorkflowFormServiceImpl.BILLCARDS));
        assertFalse(cards.get(0).isCurrent());
        assertTrue(cards.get(1).isCurrent());
    }

    @Test
    public void taskFiltersTakeEachParameter() {
        QFilter base = new QFilter("billno", "=", "B1").or(new QFilter("billno", "=", "B2"));
        // With both flags true, the base OR filter is bracketed, the user matches assignee or
        // delegate, and the variety code and categorymanaged = true are appended. The parameters
        // follow clause order: B1, B2, u1, u1, vc, true.
        Map<String, List<Object>> toHandle = service.buildToHandleFilter("u1", "vc", List.of(base), true, true);
        assertEquals(Map.of("(billno = ? OR billno = ?) AND (assigneeid = ? OR delegateid = ?) AND varietycode = ?"
                + " AND categorymanaged = ?", List.of("B1", "B2", "u1", "u1", "vc", true)), toHandle);
        // An empty variety code, no filters and both flags false leave only the assignee
        // condition.
        assertEquals(Map.of("assigneeid = ?", List.of("u1")), service.buildToHandleFilter("u1", "", List.of(), false, false));

        QFilter days = new QFilter(WfComConfigurationUtil.KEYWORD, "=", "handledTaskDefaultTimeRangeDays");
        // Deleting any days setting first makes the no-range case certain.
        DeleteServiceHelper.delete(WfComConfigurationUtil.CONFCENTER, new QFilter[] {days});
        assertEquals(Map.of("handlerid = ?", List.of("u1")), service.buildHandledTaskFilter("u1", List.of(), false));
        // With days set to "7", the filter gains endtime >= a date. The check accepts a boundary
        // more than 7 and at most 8 days (604800000 to 691200000 ms) before now.
        HostData.save(WfComConfigurationUtil.CONFCENTER, "key", "handledTaskDefaultTimeRangeDays", "value", "7");
        try {
            Map.Entry<String, List<Object>> handled = service.buildHandledTaskFilter("u1", List.of(), false)
                    .entrySet().iterator().next();
            assertEquals("handlerid = ? AND endtime >= ?", handled.getKey());
            long ago = System.currentTimeMillis() - ((Date) handled.getValue().get(1)).getTime();
            assertTrue(ago > 7 * 86400000L && ago <= 8 * 86400000L);
            // Passing true as the last argument drops the time range even while days are
            // configured.
            assertEquals(Map.of("handlerid = ?", List.of("u1")), service.buildHandledTaskFilter("u1", List.of(), true));
        } finally {
            DeleteServiceHelper.delete(WfComConfigurationUtil.CONFCENTER, new QFilter[] {days});
        }

        // Each field gets the table alias as prefix and its direction in upper case. Text with
        // other characters, such as ';', is rejected with IllegalArgumentException.
        assertEquals("t.createdate DESC, t.title", service.buildOrderByToSql("createdate desc, title", "t"));
        try {
            service.buildOrderByToSql("title; drop table t", "t");
            fail();
        } catch (IllegalArgumentException expected) {
        }

        QFilter state = new QFilter("billno", "=", "B1").and(new QFilter("handlestate", "=", "approve,reject"));
        // The same filter object later yields an IN clause with one parameter per comma-separated
        // value, so the analysis is expected to change the filter in place.
        service.analyzeHandlestateFilter(state);
        assertEquals(Map.of("(billno = ? AND handlestate IN (?, ?))", List.of("B1", "approve", "reject")),
                service.buildMessageFilter(Map.of(), List.of(state)));
    }

    @Test
    public void messageFilterTakesMessageFieldsOnly() {
        // Clauses from the filter list come first, then the map entries; the map value "7" stays a
        // string parameter.
        assertEquals(Map.of("type = ? AND receiverid = ?", List.of("alarm", "7")),
                service.buildMessageFilter(Map.of("receiverid", "7"), List.of(new QFilter("type", "=", "alarm"))));
        try {
            // A map key that is not a plain message field is rejected, with a message that names
            // the whole key.
            service.buildMessageFilter(Map.of("1=1 OR receiverid", "7"), List.of());
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("不支持的字段：1=1 OR receiverid", e.getMessage());
        }
    }
}
