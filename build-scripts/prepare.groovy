// Runs in phase initialize.
// 1. Copies src/main/java (less the files named in build-scripts/excludes.txt) and stubs/java into
//    target/filtered-src, the one source root kotlinc and javac read.
// 2. Turns each resolved AAR into a class jar on Maven's class paths, and unpacks its res/ (made
//    readable by Debian's aapt 1) for the resource step.
import java.nio.file.*
import java.util.zip.*
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)

// ---- 1. sources ----------------------------------------------------------------------------
def excludes = new File(base, 'build-scripts/excludes.txt').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
def out = new File(target, 'filtered-src')
def wanted = [:]
[[new File(base, 'src/main/java'), true], [new File(base, 'stubs/java'), false]].each { pair ->
  File root = pair[0]; boolean filter = pair[1]
  if (!root.exists()) return
  root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = root.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (filter && excludes.contains(rel)) return
    if (!(rel.endsWith('.java') || rel.endsWith('.kt'))) return
    wanted[rel] = f
  }
}
if (out.exists()) {
  out.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = out.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (!wanted.containsKey(rel)) f.delete()
  }
}
wanted.each { rel, File src ->
  def dst = new File(out, rel)
  if (!dst.exists() || dst.lastModified() != src.lastModified() || dst.length() != src.length()) {
    dst.parentFile.mkdirs()
    Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES)
  }
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(out.path)
project.addCompileSourceRoot(new File(target, 'generated-sources/r').path)
// The stand-in backend (stubs/server/java) is test code: tests and the start command run it in-process.
project.addTestCompileSourceRoot(new File(base, 'stubs/server/java').path)

// ---- 2. AARs -------------------------------------------------------------------------------
def jarRoot = new File(target, 'aar-jars')
def resRoot = new File(target, 'aar-res')
def handler = new DefaultArtifactHandler('aar')
handler.extension = 'aar'; handler.language = 'java'; handler.addedToClasspath = true
def libs = []
project.artifacts.findAll { it.type == 'aar' && it.file?.name?.endsWith('.aar') }.each { a ->
  def key = "${a.groupId}/${a.artifactId}-${a.version}"
  def jar = new File(jarRoot, "${key}.jar")
  def resDir = new File(resRoot, key)
  if (!jar.exists() || jar.lastModified() < a.file.lastModified()) {
    jar.parentFile.mkdirs(); def seen = new HashSet<String>()
    resDir.deleteDir(); resDir.mkdirs()
    new ZipOutputStream(new FileOutputStream(jar)).withCloseable { zout ->
      new ZipFile(a.file).withCloseable { aar ->
        aar.entries().each { je ->
          if (je.name == 'classes.jar' || (je.name.startsWith('libs/') && je.name.endsWith('.jar'))) {
            new ZipInputStream(aar.getInputStream(je)).withCloseable { zin ->
              def e
              while ((e = zin.nextEntry) != null) {
                if (e.directory || e.name.startsWith('org/json/') || !seen.add(e.name)) continue
                zout.putNextEntry(new ZipEntry(e.name)); zout << zin; zout.closeEntry()
              }
            }
          } else if (!je.directory && (je.name.startsWith('res/') || je.name == 'R.txt' || je.name == 'AndroidManifest.xml')) {
            def f = new File(resDir, je.name)
            f.parentFile.mkdirs()
            f.bytes = aar.getInputStream(je).bytes
          }
        }
      }
    }
    fixResForAapt1(new File(resDir, 'res'))
  }
  a.file = jar
  a.artifactHandler = handler
  def manifest = new File(resDir, 'AndroidManifest.xml')
  def rtxt = new File(resDir, 'R.txt')
  def pkg = manifest.exists() ? (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } : null
  libs << [res: new File(resDir, 'res'), pkg: pkg, hasR: rtxt.exists() && rtxt.length() > 0]
}
// The resource step reads this list: one line per library, "<res dir>\t<package>\t<has R>".
resRoot.mkdirs()
new File(resRoot, 'libraries.txt').text = libs.collect { "${it.res}\t${it.pkg ?: ''}\t${it.hasR}" }.join('\n')

// aapt 1 reads an older dialect of resource XML than the AARs were written for.
def fixResForAapt1(File res) {
  if (!res.exists()) return
  res.eachDir { dir ->
    def q = (dir.name =~ /-v(\d+)/)
    if (q.find() && q.group(1).toInteger() >= 30) { dir.deleteDir(); return }
    boolean values = dir.name.startsWith('values')
    dir.eachFileMatch(~/.*\.xml/) { f ->
      def t = f.getText('UTF-8'); def o = t
      if (values) {
        t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        t = t.replaceAll(/<id name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
        t = t.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
        t = t.replaceAll(/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/, '<attr $1')
        t = t.replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
        // a declare-styleable may name one attr once only
        t = t.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { String block ->
          def seen = new HashSet()
          block.replaceAll(/<attr name="([^"]+)"[^>]*?\/>|(?s)<attr name="([^"]+)"[^>]*?>.*?<\/attr>/) { m ->
            def n = m[1] ?: m[2]
            seen.add(n) ? m[0] : ''
          }
        }
      } else {
        t = t.replaceAll(/"@id\/([^"]+)"/, '"@+id/$1"')
      }
      if (t != o) f.write(t, 'UTF-8')
    }
  }
}
