/*
 * Rewrites a zipped resource package in place so that, in its resources.arsc, resource type ids 1
 * and 6 trade places. main reads every entry fully into memory and hands the resources.arsc bytes
 * to swap. swap walks the table's top-level chunks and passes each package chunk to swapInPackage.
 * That method exchanges the two type names in the package's type-string pool and relabels every
 * type and type-spec chunk that carries either id. The whole archive is then written anew over the
 * input path, keeping the original entry order.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step: aapt v1 always puts attr at type id 1, where R.java has drawable. public.xml pins
 * drawable at type 6; this swaps type ids 1 and 6 in the APK's resources.arsc, so the table
 * matches R.java. Usage: java build/ResourceTypeSwap.java target/resources.ap_
 */
public class ResourceTypeSwap {
    static final int FIRST = 1, SECOND = 6;

    public static void main(String[] args) throws Exception {
        Path apk = Path.of(args[0]);
        List<ZipEntry> entries = new ArrayList<>();
        List<byte[]> contents = new ArrayList<>();
        try (ZipFile zip = new ZipFile(apk.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                try (InputStream in = zip.getInputStream(e)) {
                    byte[] data = in.readAllBytes();
                    // ByteBuffer.wrap shares the array, so the swap edits data itself and the
                    // swapped table is what gets stored and written below.
                    if (e.getName().equals("resources.arsc")) swap(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
                    entries.add(e);
                    contents.add(data);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zout = new ZipOutputStream(out)) {
            for (int i = 0; i < entries.size(); i++) {
                byte[] data = contents.get(i);
                // A fresh entry carries over only the name and method, since a deflated entry's
                // old compressed size need not match the new compression.
                ZipEntry e = new ZipEntry(entries.get(i).getName());
                e.setMethod(entries.get(i).getMethod());
                // ZipOutputStream needs the size, compressed size and CRC before a stored entry is
                // written; deflated entries get these filled in as they are written.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    e.setSize(data.length);
                    e.setCompressedSize(data.length);
                    e.setCrc(crc.getValue());
                }
                zout.putNextEntry(e);
                zout.write(data);
                zout.closeEntry();
            }
        }
        // The try block has already closed the zip stream, which finishes the archive, before the
        // bytes replace the file.
        Files.write(apk, out.toByteArray());
    }

    static void swap(ByteBuffer arsc) {
        int pos = arsc.getShort(2);                      // past the table header
        while (pos < arsc.limit()) {
            int type = arsc.getShort(pos), size = arsc.getInt(pos + 4);
            if (type == 0x0200) swapInPackage(arsc, pos);
            pos += size;
        }
    }

    static void swapInPackage(ByteBuffer arsc, int pkg) {
        // The offset read from the package header is relative to the package chunk's start, not to
        // the table's.
        int typeStrings = pkg + arsc.getInt(pkg + 524);  // the package's type-string pool
        int offsets = typeStrings + arsc.getShort(typeStrings + 2);
        // Type id n's name sits at index n-1 of the pool's 4-byte offset array, so ids 1 and 6 use
        // offsets+0 and offsets+20; swapping those two offsets swaps the names.
        int a = offsets + 4 * (FIRST - 1), b = offsets + 4 * (SECOND - 1);
        int first = arsc.getInt(a);
        arsc.putInt(a, arsc.getInt(b));
        arsc.putInt(b, first);
        // Child chunks start after the package header and stop at the package's own size, so
        // chunks of a following package are not touched here.
        int pos = pkg + arsc.getShort(pkg + 2), end = pkg + arsc.getInt(pkg + 4);
        while (pos < end) {
            int type = arsc.getShort(pos);
            if (type == 0x0201 || type == 0x0202) {
                // The byte at offset 8 of a type or type-spec chunk is its type id; every other id
                // stays as it is.
                int id = arsc.get(pos + 8);
                if (id == FIRST) arsc.put(pos + 8, (byte) SECOND);
                else if (id == SECOND) arsc.put(pos + 8, (byte) FIRST);
            }
            pos += arsc.getInt(pos + 4);
        }
    }
}
