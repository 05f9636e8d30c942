// Build tool (not app code): copies classes of the android-all jar into a folder without some
// members, so that javac compiles against them (first on its class path) and not against members
// newer than the app, e.g. Context.getUser() and Context.getDeviceId(), which HSApplication's
// static getUser()/getDeviceId() may not hide. The copies are deleted after compiling, so tests
// run on the real classes.
// Usage: java -cp asm.jar StripMembers.java JAR OUTDIR class/Name#method#descriptor...
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StripMembers {
    public static void main(String[] args) throws Exception {
        Map<String, List<String>> strip = new LinkedHashMap<>();
        for (int i = 2; i < args.length; i++) {
            String[] p = args[i].split("#");
            strip.computeIfAbsent(p[0], k -> new ArrayList<>()).add(p[1] + p[2]);
        }
        try (ZipFile jar = new ZipFile(args[0])) {
            for (Map.Entry<String, List<String>> e : strip.entrySet()) {
                ZipEntry entry = jar.getEntry(e.getKey() + ".class");
                final List<String> members = e.getValue();
                ClassReader reader;
                try (InputStream in = jar.getInputStream(entry)) {
                    reader = new ClassReader(in);
                }
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                        return members.contains(name + desc) ? null : super.visitMethod(access, name, desc, sig, ex);
                    }
                }, 0);
                File out = new File(args[1], e.getKey() + ".class");
                out.getParentFile().mkdirs();
                Files.write(out.toPath(), writer.toByteArray());
            }
        }
    }
}
