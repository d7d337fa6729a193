/*
 * Stores an info row as text: toBlob serializes it with Java object serialization and
 * Base64-encodes the bytes, and fromBlob reverses both steps.
 */
package SolsaFen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

/**
 * Turns a metadata info row into text for the cache database, and back.
 */
public class MetadataSerializer {

	public String toBlob(MetadataInfo info) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream before toByteArray runs flushes its buffered bytes into the array.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(info);
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	public Object fromBlob(String blob) throws IOException, ClassNotFoundException {
		// Text that is not valid Base64 throws IllegalArgumentException from the decoder.
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(blob)))) {
			return in.readObject();
		}
	}
}
