/*
 * Gives an engine record its id and the engine entity it belongs to, the two values the devops
 * service turns into an indicator.
 */
package kd.bos.workflow.engine.impl.persistence.entity;

/**
 * 引擎持久化实体
 */
public class Entity {

    private Long id;

    /**
     * 实体所属的引擎实体编码，例如wf_task
     */
    private String entityNumber;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }
}
