/*
 * Holds one supervision and enforcement check record of a company as plain string fields with
 * getters and setters. Company keeps a list of these in actionList, and nothing here validates or
 * converts any value.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.mvp;

public class ComanyCheckEntity {
    private String check_action_name;
    /**
     * The field is named SsDept with a capital first letter, unlike wtDept. Any mapping that
     * matches fields by name must use that exact spelling.
     */
    private String SsDept;
    private String wtDept;
    private String check_result;
    /**
     * The date stays an unparsed string, and no format is enforced.
     */
    private String check_date;
    private String check_type;
    private String supervise_object;
    private String check_mode;
    private String check_form;

    public String getCheck_action_name() {
        return check_action_name;
    }

    public void setCheck_action_name(String check_action_name) {
        this.check_action_name = check_action_name;
    }

    public String getSsDept() {
        return SsDept;
    }

    /**
     * The parameter is lower-case ssDept, so it does not shadow the field and the assignment needs
     * no this.
     */
    public void setSsDept(String ssDept) {
        SsDept = ssDept;
    }

    public String getWtDept() {
        return wtDept;
    }

    public void setWtDept(String wtDept) {
        this.wtDept = wtDept;
    }

    public String getCheck_result() {
        return check_result;
    }

    public void setCheck_result(String check_result) {
        this.check_result = check_result;
    }

    public String getCheck_date() {
        return check_date;
    }

    public void setCheck_date(String check_date) {
        this.check_date = check_date;
    }

    public String getCheck_type() {
        return check_type;
    }

    public void setCheck_type(String check_type) {
        this.check_type = check_type;
    }

    public String getSupervise_object() {
        return supervise_object;
    }

    public void setSupervise_object(String supervise_object) {
        this.supervise_object = supervise_object;
    }

    public String getCheck_mode() {
        return check_mode;
    }

    public void setCheck_mode(String check_mode) {
        this.check_mode = check_mode;
    }

    public String getCheck_form() {
        return check_form;
    }

    public void setCheck_form(String check_form) {
        this.check_form = check_form;
    }
}
