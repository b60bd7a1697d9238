/*
 * Builds OkHttp request bodies for uploads: a list of image files becomes multipart form-data
 * parts, and a string or a single file becomes a typed body.
 */
package app.net.body;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestBodies {

    public static List<MultipartBody.Part> createImageParts(List<File> images, String name) {
        // Every file becomes one part under the same form field name, with the file's own name as
        // filename and type image/png; an empty list gives an empty list.
        List<MultipartBody.Part> parts = new ArrayList<>(images.size());
        for (File imageFile : images) {
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), imageFile);
            parts.add(MultipartBody.Part.createFormData(name, imageFile.getName(), imageBody));
        }
        return parts;
    }

    public static RequestBody createTextBody(String descriptionString) {
        return RequestBody.create(MediaType.parse("text/plain"), descriptionString);
    }

    public static RequestBody createFileBody(File file) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }
}
