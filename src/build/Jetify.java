/*
 * Rewrites old android support and arch names to their new names inside unpacked library folders.
 * main first loads the name map from the jetifier-core archive into MAP, then walks each directory
 * argument and hands jars to jar and resource XML files to xml. Each of those returns whether it
 * rewrote its file, and main counts the rewritten files. Both rewriters resolve names through
 * mapName, so MAP must be full before the walk begins. jar goes through the ASM REMAPPER, while
 * xml uses the DOTTED regex.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * A minimal Jetifier: rewrites android.support.* references to their androidx names in the
 * unpacked AARs (classes.jar, libs/*.jar, res/**.xml), in place, using the class map that
 * ships in com.android.tools.build.jetifier:jetifier-core (default.generated.config).
 *
 * Usage: java -cp asm.jar:asm-commons.jar Jetify.java jetifier-core.jar DIR...
 */
public class Jetify {
    /**
     * Maps old internal names to new ones. main fills it completely before any file is touched,
     * and mapName, REMAPPER and xml only read it.
     */
    static final Map<String, String> MAP = new HashMap<>();

    public static void main(String[] args) throws Exception {
        try (ZipFile core = new ZipFile(args[0])) {
            // The config is read as one string and scanned by regex, not parsed as JSON. A quoted
            // pair becomes an entry only if its key starts with android/ or com/android/ and both
            // sides hold only name characters. A later duplicate key overwrites an earlier one.
            String cfg = new String(core.getInputStream(core.getEntry("default.generated.config")).readAllBytes(), "UTF-8");
            Matcher m = Pattern.compile("\"((?:android|com/android)/[A-Za-z0-9_/$]+)\"\\s*:\\s*\"([A-Za-z0-9_/$]+)\"").matcher(cfg);
            while (m.find()) MAP.put(m.group(1), m.group(2));
        }
        int changed = 0;
        // args[0] is the jetifier-core archive, so directories start at index 1, and any argument
        // that is not a directory is skipped silently.
        for (int i = 1; i < args.length; i++) {
            Path dir = Paths.get(args[i]);
            if (!Files.isDirectory(dir)) continue;
            List<Path> files;
            // The walk is collected into a list and its stream is closed before any file is
            // rewritten, so no file changes while the tree is still being traversed.
            try (Stream<Path> s = Files.walk(dir)) {
                files = s.filter(Files::isRegularFile).collect(Collectors.toList());
            }
            for (Path f : files) {
                String n = f.toString();
                // Jars already ending in .jetified.jar are left alone, and XML is handled only
                // when some path component is named res. Each file that was actually rewritten
                // adds one to the count.
                if (n.endsWith(".jar") && !n.endsWith(".jetified.jar")) changed += jar(f) ? 1 : 0;
                else if (n.endsWith(".xml") && n.contains(File.separator + "res" + File.separator)) changed += xml(f) ? 1 : 0;
            }
        }
        System.out.println("Jetify: " + MAP.size() + " mappings, " + changed + " files rewritten");
    }

    /**
     * Tries an exact lookup first, then, for a nested name, maps the outer part before the first $
     * and re-appends the rest. For example, if a/B maps to x/Y, then a/B$C gives x/Y$C. A $ at
     * index 0 skips the fallback, and null means no mapping.
     */
    static String mapName(String internal) {
        String v = MAP.get(internal);
        if (v != null) return v;
        int d = internal.indexOf('$');
        if (d > 0 && (v = MAP.get(internal.substring(0, d))) != null) return v + internal.substring(d);
        return null;
    }

    /**
     * Shared by every class rewrite. Names with no mapping are kept unchanged, so ASM can call
     * this for every type name it meets.
     */
    static final Remapper REMAPPER = new Remapper() {
        @Override public String map(String internalName) {
            String v = mapName(internalName);
            return v != null ? v : internalName;
        }
        // Handles string constants that spell a class name in slash or dot form, converting the
        // dot form to slashes for the lookup and back again. Other strings and non-string
        // constants go to the default mapValue.
        @Override public Object mapValue(Object value) {
            if (value instanceof String) {
                String s = (String) value;
                if (s.startsWith("android/support/") || s.startsWith("android/arch/")) {
                    String v = mapName(s);
                    if (v != null) return v;
                } else if (s.startsWith("android.support.") || s.startsWith("android.arch.")) {
                    String v = mapName(s.replace('.', '/'));
                    if (v != null) return v.replace('/', '.');
                }
            }
            return super.mapValue(value);
        }
    };

    static boolean jar(Path jar) throws IOException {
        byte[] all = Files.readAllBytes(jar);
        ByteArrayOutputStream out = new ByteArrayOutputStream(all.length);
        boolean changed = false;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(all));
             ZipOutputStream zos = new ZipOutputStream(out)) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                byte[] b = in.readAllBytes();
                // && binds weaker than |, so this reads endsWith(".class") && (any of three
                // markers), and the plain | runs all three scans. Class names sit in the constant
                // pool as UTF-8 text, so a byte scan is enough to skip classes that cannot contain
                // an old name.
                if (e.getName().endsWith(".class") && contains(b, "android/support/") | contains(b, "android/arch/") | contains(b, "android.support.")) {
                    ClassReader cr = new ClassReader(b);
                    // Flag 0 makes ASM compute neither max stack nor frames. Renaming changes
                    // neither, so the values read are written back as they were.
                    ClassWriter cw = new ClassWriter(0);
                    cr.accept(new ClassRemapper(cw, REMAPPER), 0);
                    byte[] nb = cw.toByteArray();
                    // Comparing the bytes keeps a class that remaps to identical bytes from
                    // marking the jar as changed.
                    if (!Arrays.equals(nb, b)) { b = nb; changed = true; }
                }
                // Every entry, changed or not, is copied into the new archive as a fresh entry
                // that carries only its name and modification time.
                ZipEntry ne = new ZipEntry(e.getName());
                ne.setTime(e.getTime());
                zos.putNextEntry(ne);
                zos.write(b);
                zos.closeEntry();
            }
        }
        // This runs after the try block has closed the ZipOutputStream, which is what completes
        // the archive bytes. The jar on disk is replaced only when some class changed.
        if (changed) Files.write(jar, out.toByteArray());
        return changed;
    }

    /**
     * The character class includes dots and $, so one match runs to the end of a whole qualified
     * name, nested part included.
     */
    static final Pattern DOTTED = Pattern.compile("android\\.(?:support|arch)\\.[A-Za-z0-9_.$]+");

    static boolean xml(Path f) throws IOException {
        String s = new String(Files.readAllBytes(f), "UTF-8");
        // A cheap pre-check: a file containing neither marker is not rewritten and counts as
        // unchanged.
        if (!s.contains("android.support.") && !s.contains("android.arch.")) return false;
        Matcher m = DOTTED.matcher(s);
        StringBuffer sb = new StringBuffer();
        boolean changed = false;
        while (m.find()) {
            String v = mapName(m.group().replace('.', '/'));
            if (v != null) changed = true;
            // quoteReplacement stops a $ in a nested name from being read as a group reference.
            // Unmapped matches are written back exactly, so the text changes only where a mapping
            // exists.
            m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v.replace('/', '.') : m.group()));
        }
        m.appendTail(sb);
        if (changed) Files.write(f, sb.toString().getBytes("UTF-8"));
        return changed;
    }

    /**
     * A naive byte-by-byte substring search. The outer bound stops before the pattern could run
     * past the end, so an array shorter than the pattern returns false. The markers passed in are
     * plain ASCII.
     */
    static boolean contains(byte[] b, String s) {
        byte[] p = s.getBytes();
        outer:
        for (int i = 0; i + p.length <= b.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return true;
        }
        return false;
    }
}
