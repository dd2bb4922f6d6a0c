package kd.bos.entity;

import kd.bos.entity.property.FieldProp;

/**
 * Stand-in for the host platform's entity type: its number and its primary key.
 */
public class MainEntityType {

    private final String name;

    private final FieldProp primaryKey;

    public MainEntityType(String name, FieldProp primaryKey) {
        this.name = name;
        this.primaryKey = primaryKey;
    }

    public String getName() {
        return name;
    }

    public FieldProp getPrimaryKey() {
        return primaryKey;
    }
}
