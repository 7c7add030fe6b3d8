/*
 * Plugs into Retrofit as its Gson converter. Request bodies are written as UTF-8 JSON. Each
 * response body is read whole, parsed into a JSON tree and checked for the 90125 code, and only
 * then bound to the target type. Both directions take their TypeAdapter from the one Gson passed
 * to create, so any adapters registered on it apply to both.
 */
package gov.valbenix.iam.tacsdk.rpc.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import gov.valbenix.iam.tacsdk.api.NeedCompeleteCertInfoException;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converters for request and response bodies. A reply whose code is 90125 (the certificate
 * information must be completed) ends in NeedCompeleteCertInfoException carrying the reply.
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private static final String RESULT_NEED_COMPELETE_CERT_INFO = "90125";
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create(Gson gson) {
        return new CustomGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looked up once, when Retrofit asks for the converter, and reused by each conversion the
        // converter performs.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) body -> {
            try {
                // string() consumes the body, so the text is parsed once into a tree and bound
                // from that tree rather than read again.
                String json = body.string();
                JsonElement element = new JsonParser().parse(json);
                if (element.isJsonObject()) {
                    JsonObject object = element.getAsJsonObject();
                    JsonElement code = object.get("code");
                    // A number 90125 and the string "90125" both match, because getAsString
                    // renders either as text. A top-level array or primitive, or a code that is
                    // missing, skips the check.
                    if (code != null && code.isJsonPrimitive()
                            && RESULT_NEED_COMPELETE_CERT_INFO.equals(code.getAsString())) {
                        throw new NeedCompeleteCertInfoException(json);
                    }
                }
                return adapter.fromJsonTree(element);
            } finally {
                // Runs on success and on the thrown exception alike, so the body is always closed.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return value -> {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            adapter.toJson(writer, value);
            // Closing flushes the writer's buffered characters into the Buffer; reading the bytes
            // before this could miss some of them.
            writer.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        };
    }
}
