/*
 * Pairs a not-exist reason with data of any type and compares by both, so a payload rebuilt from
 * its stored text can equal the one it came from.
 */
package kd.bos.workflow.devopos;

import java.util.Objects;

/**
 * 流程实例不存在的原因及其附带数据
 */
public class ReasonPayload<T> {

    private ProcessNotExistReasonEnum reason;

    private T data;

    public ReasonPayload() {
    }

    public ReasonPayload(ProcessNotExistReasonEnum reason, T data) {
        this.reason = reason;
        this.data = data;
    }

    public ProcessNotExistReasonEnum getReason() {
        return reason;
    }

    public void setReason(ProcessNotExistReasonEnum reason) {
        this.reason = reason;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        // The type argument is not checked, so payloads with the same reason and equal data are
        // equal whatever T was declared as, and two empty payloads are equal too.
        if (!(o instanceof ReasonPayload)) {
            return false;
        }
        ReasonPayload<?> other = (ReasonPayload<?>) o;
        return reason == other.reason && Objects.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(reason, data);
    }

    @Override
    public String toString() {
        return "ReasonPayload{reason=" + reason + ", data=" + data + '}';
    }
}
