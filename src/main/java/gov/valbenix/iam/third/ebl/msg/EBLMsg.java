/*
 * Generic envelope that pairs one header with a typed body. The type bound limits the body to
 * EBLBaseContent subclasses, such as EBLQrcodeRequest or EBLQrcodeAuthResponse, and both parts
 * stay null until their setters are called.
 */
package gov.valbenix.iam.third.ebl.msg;

/**
 * request,response 消息。
 *
 * 具体的正文信息类型，分别由 EBLQrcodeRequest等提供。
 */
public class EBLMsg<T extends EBLBaseContent> {
    //head
    private EBLHdr message_header;

    //content
    private T message_content ;

    public EBLHdr getMessage_header() {
        return message_header;
    }

    public void setMessage_header(EBLHdr message_header) {
        this.message_header = message_header;
    }

    public T getMessage_content() {
        return message_content;
    }

    public void setMessage_content(T message_content) {
        this.message_content = message_content;
    }

    @Override
    public String toString() {
        // Delegates to the header's and content's own toString, and prints "null" for a part that
        // has not been set.
        return "EBLMsg{" +
                "message_header=" + message_header +
                ", message_content=" + message_content +
                '}';
    }
}
