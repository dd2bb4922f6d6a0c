package kd.bos.i18n.api.model.dto;

/**
 * Stand-in for the host platform's result of one translation file.
 */
public class ExecuteFileResult {

    private String status;

    private String failMsg;

    private String fileCode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public String getFileCode() {
        return fileCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }
}
