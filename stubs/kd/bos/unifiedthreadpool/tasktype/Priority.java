package kd.bos.unifiedthreadpool.tasktype;

/**
 * Stand-in for the host platform's task priority levels.
 */
public enum Priority {
    ONE(1), TWO(2);

    private final int level;

    Priority(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public static Priority getByLevel(int level) {
        for (Priority priority : values()) {
            if (priority.level == level) {
                return priority;
            }
        }
        return null;
    }
}
