package gov.valbenix.iam.third.ebl.msg;

/**
 * 消息正文的基类，EBLQrcodeRequest 等正文类型由此派生。
 */
public class EBLBaseContent {
}
