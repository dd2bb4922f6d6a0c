package kd.bos.workflow.engine.impl.persistence.entity;

/**
 * 引擎持久化实体
 */
public class Entity {
}
