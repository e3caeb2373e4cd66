// Runs in phase initialize, after prepare.groovy. ARouter 1.5.2 (api and annotation processor) was
// built against the support library; an Android build runs it through Jetifier. This does the same
// for the few support names it uses:
//  - the arouter-api class jar (made by prepare.groovy) is rewritten in place of the artifact's file;
//  - the processor (arouter-compiler and what it needs, a dependency of this plugin) is rewritten and
//    merged into one jar, target/arouter/processor.jar, which kapt reads (see the pom).
import org.objectweb.asm.*
import org.objectweb.asm.commons.*
import java.util.zip.*

def supportToAndroidx = [
  'android/support/annotation/NonNull'         : 'androidx/annotation/NonNull',
  'android/support/annotation/Nullable'        : 'androidx/annotation/Nullable',
  'android/support/annotation/RequiresApi'     : 'androidx/annotation/RequiresApi',
  'android/support/v4/app/ActivityCompat'      : 'androidx/core/app/ActivityCompat',
  'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
  'android/support/v4/app/Fragment'            : 'androidx/fragment/app/Fragment',
]
def dotted = supportToAndroidx.collectEntries { k, v -> [(k.replace('/', '.')): v.replace('/', '.')] }
// Class references by internal name, and the processor's class names held as string constants.
def remapper = new SimpleRemapper(supportToAndroidx) {
  @Override Object mapValue(Object value) { value instanceof String && dotted[value] ? dotted[value] : super.mapValue(value) }
}
def rewrite = { byte[] bytes ->
  def writer = new ClassWriter(0)
  new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0)
  writer.toByteArray()
}
// Copies the entries of each jar into out (first one wins), rewriting the classes of those named.
def writeJar = { File out, List<File> jars, Set<File> toRewrite ->
  out.parentFile.mkdirs()
  def tmp = new File(out.path + '.tmp'); def seen = new HashSet<String>()
  new ZipOutputStream(new FileOutputStream(tmp)).withCloseable { zout ->
    jars.each { jar ->
      new ZipFile(jar).withCloseable { zip ->
        zip.entries().each { e ->
          if (e.directory || !seen.add(e.name) || e.name ==~ /META-INF\/.*\.(SF|RSA|DSA)/) return
          def bytes = zip.getInputStream(e).bytes
          if (jar in toRewrite && e.name.endsWith('.class')) bytes = rewrite(bytes)
          zout.putNextEntry(new ZipEntry(e.name)); zout.write(bytes); zout.closeEntry()
        }
      }
    }
  }
  out.delete(); tmp.renameTo(out)
}

def api = project.artifacts.find { it.groupId == 'com.alibaba' && it.artifactId == 'arouter-api' }
if (api && !api.file.name.endsWith('-jetified.jar')) {
  def out = new File(api.file.parentFile, api.file.name.replace('.jar', '-jetified.jar'))
  if (!out.exists() || out.lastModified() < api.file.lastModified()) writeJar(out, [api.file], [api.file] as Set)
  api.file = out
}

def processor = new File(project.build.directory, 'arouter/processor.jar')
def compiler = pluginArtifacts.find { it.groupId == 'com.alibaba' && it.artifactId == 'arouter-compiler' }
if (!processor.exists() || processor.lastModified() < compiler.file.lastModified()) {
  def needs = pluginArtifacts.findAll { a -> a.dependencyTrail?.any { it.startsWith('com.alibaba:arouter-compiler:') } }*.file
  writeJar(processor, [compiler.file] + (needs - compiler.file), [compiler.file] as Set)
}
