package app.net.body;

import h.d0;
import h.x;
import h.y;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestBodies {

    /**
     * Builds one multipart part per file, all under the same form field name and declared as
     * image/png.
     */
    public static List<y.b_2> createImageParts(List<File> images, String name) {
        // An empty list gives no parts.
        List<y.b_2> parts = new ArrayList<>(images.size());
        for (File imageFile : images) {
            d0 imageBody = d0.a(x.b("image/png"), imageFile);
            // The file's own name is sent as the part's filename.
            parts.add(y.b_2.a(name, imageFile.getName(), imageBody));
        }
        return parts;
    }

    public static d0 createTextBody(String descriptionString) {
        return d0.a(x.b("text/plain"), descriptionString);
    }

    public static d0 createFileBody(File file) {
        // The whole file is the body, declared as multipart/form-data.
        return d0.a(x.b("multipart/form-data"), file);
    }
}
