// Does what ARouter's build plugin does: makes LogisticsCenter.loadRouterMap() register the route tables that
// arouter-compiler generated for a module, so ARouter finds them without scanning dex files (none under Robolectric).
// ArouterRegister <LogisticsCenter.class> <module name>
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public class ArouterRegister {
    public static void main(String[] args) throws Exception {
        Path file = Path.of(args[0]);
        byte[] bytes = Files.readAllBytes(file);
        String prefix = "com.alibaba.android.arouter.routes.ARouter$$";
        // Decoding as ISO-8859-1 maps each byte to one char, so the search runs over the raw class
        // file; if this module's Root class name is already in it, the class was patched before
        // and the run stops, so a second run adds no duplicate registrations.
        if (new String(bytes, StandardCharsets.ISO_8859_1).contains(prefix + "Root$$" + args[1])) {
            return;
        }
        ClassReader reader = new ClassReader(bytes);
        // Passing the reader lets ASM copy unchanged methods across as they are; flags 0 mean
        // nothing is recomputed, which is why visitMaxs is adjusted by hand below.
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM8, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exceptions);
                if (!name.equals("loadRouterMap")) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM8, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // Every plain RETURN in loadRouterMap gets three register calls placed
                        // before it, for Root, Providers and Interceptors in that order; for
                        // module "app" the first string is ...ARouter$$Root$$app.
                        if (opcode == Opcodes.RETURN) {
                            for (String kind : new String[]{"Root", "Providers", "Interceptors"}) {
                                super.visitLdcInsn(prefix + kind + "$$" + args[1]);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC,
                                        "com/alibaba/android/arouter/core/LogisticsCenter", "register",
                                        "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        // Each injected call pushes one string and consumes it, so at least one
                        // stack slot is needed; since the writer computes no sizes, a declared
                        // maximum of 0 must be raised to 1.
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        // The patched class replaces the input file in place.
        Files.write(file, writer.toByteArray());
    }
}
