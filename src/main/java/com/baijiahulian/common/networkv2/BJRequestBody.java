/*
 * Builds the bodies that BJNetRequestManager posts: a JSON string, URL-encoded form fields, or a
 * multipart form with fields and one or more files. Every multipart variant starts from
 * multipartWithParams and adds files through addFile, which uses application/octet-stream when no
 * media type is known. withProgress wraps a body so an upload reports the bytes that have reached
 * the connection.
 */
package com.baijiahulian.common.networkv2;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * The body of a POST call: JSON, form-encoded, or multipart with files.
 */
public class BJRequestBody {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    /**
     * Public so callers can pass it as the media type of image files; no method here uses it.
     */
    public static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");

    private final RequestBody requestBody;

    public BJRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public static BJRequestBody createWithJson(String json) {
        // A null JSON string is sent as an empty body instead of failing.
        return new BJRequestBody(RequestBody.create(JSON, json == null ? "" : json));
    }

    /**
     * A null map gives an empty form; entries with a null key or value are dropped.
     */
    public static BJRequestBody createWithFormEncode(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.add(e.getKey(), e.getValue());
                }
            }
        }
        return new BJRequestBody(builder.build());
    }

    public static BJRequestBody createWithMultiForm(Map<String, String> params, String fileKey, File file,
                                                    MediaType mediaType) {
        MultipartBody.Builder builder = multipartWithParams(params);
        addFile(builder, fileKey, file, mediaType);
        return new BJRequestBody(builder.build());
    }

    public static BJRequestBody createWithMultiForm(Map<String, String> params, Map<String, File> files,
                                                    Map<String, MediaType> mediaTypes) {
        MultipartBody.Builder builder = multipartWithParams(params);
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                // Each file's media type is looked up under the file's own key; a missing key or a
                // null mediaTypes map gives octet-stream.
                addFile(builder, e.getKey(), e.getValue(), mediaTypes == null ? null : mediaTypes.get(e.getKey()));
            }
        }
        return new BJRequestBody(builder.build());
    }

    /**
     * Every file goes under the same field name; files and mediaTypes are matched by index.
     */
    public static BJRequestBody batchUploadFileForm(Map<String, String> params, String fieldName, List<File> files,
                                                    List<MediaType> mediaTypes) {
        MultipartBody.Builder builder = multipartWithParams(params);
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                // Extra media types are ignored and missing ones fall back: with 3 files and 1
                // media type, file 0 gets that type and files 1 and 2 go as octet-stream.
                MediaType type = mediaTypes != null && i < mediaTypes.size() ? mediaTypes.get(i) : null;
                addFile(builder, fieldName, files.get(i), type);
            }
        }
        return new BJRequestBody(builder.build());
    }

    private static MultipartBody.Builder multipartWithParams(Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.addFormDataPart(e.getKey(), e.getValue());
                }
            }
        }
        return builder;
    }

    /**
     * The file must not be null, since its name becomes the part's file name. OkHttp reads the
     * file when the body is written, not here.
     */
    private static void addFile(MultipartBody.Builder builder, String key, File file, MediaType mediaType) {
        builder.addFormDataPart(key, file.getName(),
                RequestBody.create(mediaType == null ? OCTET_STREAM : mediaType, file));
    }

    /**
     * The body as it is written, counting the bytes for progress.
     */
    static RequestBody withProgress(final RequestBody body, final BJProgressCallback callback) {
        // Without a body or a callback there is nothing to count, so the body is returned
        // unwrapped.
        if (body == null || callback == null) {
            return body;
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                if (sink instanceof Buffer) {
                    // OkHttp's logging or a retry reading the body into memory: not a real upload.
                    body.writeTo(sink);
                    return;
                }
                // contentLength is -1 when the length is unknown, and that -1 is then passed as
                // the total to every onProgress call.
                final long total = contentLength();
                Sink counting = new ForwardingSink(sink) {
                    long written = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        // written is cumulative. If a 20000-byte body reaches this sink in writes
                        // of 8192, 8192 and 3616 bytes, onProgress gets (8192, 20000), then
                        // (16384, 20000), then (20000, 20000).
                        written += byteCount;
                        callback.onProgress(written, total);
                    }
                };
                BufferedSink buffered = Okio.buffer(counting);
                body.writeTo(buffered);
                // The flush pushes the last buffered bytes into the counting sink; without it they
                // would stay in the buffer and the final progress report would be missing.
                buffered.flush();
            }
        };
    }
}
