// Runs in phase process-classes. ARouter finds its route tables by scanning the APK's dex files,
// unless LogisticsCenter.loadRouterMap() registers them itself, as the arouter-register Gradle plugin
// makes it do. This does the same: it lists the tables the annotation processor generated (in
// target/classes) and the libraries carry (ARouter$$Root$$*, ARouter$$Providers$$*,
// ARouter$$Interceptors$$* in com.alibaba.android.arouter.routes) and writes a LogisticsCenter whose
// loadRouterMap() calls register("<table>") for each into target/classes, ahead of the jar's copy.
import org.objectweb.asm.*
import org.objectweb.asm.tree.*
import java.util.zip.*

def routes = 'com/alibaba/android/arouter/routes/'
def table = ~/com\/alibaba\/android\/arouter\/routes\/ARouter\$\$(Root|Providers|Interceptors)\$\$[^\/]+\.class/
def center = 'com/alibaba/android/arouter/core/LogisticsCenter'
def classes = new File(project.build.outputDirectory)

def found = new TreeSet<String>()
def centerBytes = null
def generated = new File(classes, routes)
if (generated.exists()) generated.eachFile { f -> if ((routes + f.name) ==~ table) found << routes + f.name }
project.artifacts.findAll { it.file?.name?.endsWith('.jar') }.each { a ->
  new ZipFile(a.file).withCloseable { zip ->
    zip.entries().each { e ->
      if (e.name ==~ table) found << e.name
      else if (e.name == center + '.class') centerBytes = zip.getInputStream(e).bytes
    }
  }
}
if (centerBytes == null) return

def node = new ClassNode()
new ClassReader(centerBytes).accept(node, 0)
def load = node.methods.find { it.name == 'loadRouterMap' && it.desc == '()V' }
def ret = load.instructions.toArray().find { it.opcode == Opcodes.RETURN }
found.each { name ->
  load.instructions.insertBefore(ret, new LdcInsnNode(name.replace('/', '.') - ~/\.class$/))
  load.instructions.insertBefore(ret, new MethodInsnNode(Opcodes.INVOKESTATIC, center, 'register', '(Ljava/lang/String;)V', false))
}
def writer = new ClassWriter(ClassWriter.COMPUTE_MAXS)
node.accept(writer)
def out = new File(classes, center + '.class')
out.parentFile.mkdirs()
out.bytes = writer.toByteArray()
log.info("arouter-register: ${found.size()} route tables registered in LogisticsCenter")
