package kd.bos.entity.property;

/**
 * Stand-in for the host platform's entity property: a named field.
 */
public class FieldProp {

    private final String name;

    public FieldProp(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
