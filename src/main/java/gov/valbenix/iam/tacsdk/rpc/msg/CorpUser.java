/*
 * Bundles the corporate account with its agent record into one serializable value.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import java.io.Serializable;

import lombok.Data;

/**
 * 法人用户：法人账号与（经办人登录时的）经办人。
 */
@Data
public class CorpUser implements Serializable {
    private CorpAccount account;
    private Agenter agenter;
}
