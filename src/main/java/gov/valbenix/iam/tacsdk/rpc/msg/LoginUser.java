/*
 * Login result whose user type is a parameter, such as NaturalUser after FIDO authentication,
 * paired with a Token.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录结果：用户信息与 token。
 */
@Data
public class LoginUser<U> implements Serializable {
    private U user;
    private Token token;
}
