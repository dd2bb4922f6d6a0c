package kd.bos.workflow.api.model;

/**
 * 单据关联关系图中的单据卡片
 */
public class BillCard {
}
