// Runs in phase generate-sources: builds the app's resources with Debian's aapt 1.
//  - The hand-kept R.java files (im.maka.wenzy, com.common.base, ...) are the truth for ids: every
//    resource they name that the merged resources define is pinned to its id (a generated public.xml).
//  - aapt 1 wants attr as type 0x01, the hand-kept files have anim = 0x01 and attr = 0x03: both are
//    pinned the other way round and swapped back in the built table, the compiled XML and the
//    generated R classes.
//  - R classes of the libraries (and of the app's packages without a hand-kept R.java) come from
//    aapt's --extra-packages; the hand-kept packages keep their own R.java.
//  - Robolectric is told where the result is (com/android/tools/test_config.properties).
import java.nio.*
import java.nio.file.*
import groovy.xml.XmlSlurper
import java.util.zip.*

def base = project.basedir
def target = new File(project.build.directory)
def frameworkRes = new File('/usr/share/android-framework-res/framework-res.apk')
def aapt = ['/usr/bin/aapt', '/usr/local/bin/aapt'].find { new File(it).canExecute() } ?: 'aapt'
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def assets = new File(base, 'src/main/assets')
def handKept = project.properties['r.handKept'].split(',')*.trim()
def extraApp = project.properties['r.extraPackages'].split(',')*.trim()

def libs = new File(target, 'aar-res/libraries.txt').readLines().findAll { it }.collect {
  def p = it.split('\t', -1); [res: new File(p[0]), pkg: p[1], hasR: p[2] == 'true']
}.findAll { it.res.exists() }

// ---- what the merged resources define ------------------------------------------------------
def defined = [:].withDefault { new HashSet<String>() }   // type -> names (as R fields: '.' -> '_')
def scan = { File res ->
  res.eachDir { dir ->
    def type = dir.name.split('-')[0]
    dir.eachFile { f ->
      if (type == 'values') {
        if (!f.name.endsWith('.xml')) return
        def xml = new XmlSlurper(false, false).parse(f)
        xml.children().each { n ->
          def tag = n.name(); def name = n.@name.toString()
          if (!name) return
          def t = tag == 'item' ? n.@type.toString() :
                  tag in ['string-array', 'integer-array'] ? 'array' :
                  tag == 'declare-styleable' ? null : tag
          if (tag == 'declare-styleable') {
            n.attr.each { a -> def an = a.@name.toString(); if (!an.startsWith('android:')) defined['attr'] << an.replace('.', '_') }
          } else if (t && t != 'public' && t != 'eat-comment') defined[t] << name.replace('.', '_')
        }
      } else if (f.isFile()) {
        defined[type] << f.name.replaceAll(/(\.9)?\.[^.]+$/, '').replace('.', '_')
        if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+id\/([A-Za-z0-9_.]+)/).each { defined['id'] << it[1].replace('.', '_') }
      }
    }
  }
}
if (appRes.exists()) scan(appRes)
libs.each { scan(it.res) }

// ---- ids of the hand-kept R.java files -----------------------------------------------------
def pins = [:]        // "type/name" -> id
def taken = [:]       // id -> "type/name"
def realName = [:]    // "type/rfield" -> resource name as written in the XML (styles keep their dots)
def nameOf = { String type, String field ->
  if (type != 'style') return field
  def hit = null
  def look = { File res -> res.eachDir { d -> if (d.name.startsWith('values')) d.eachFileMatch(~/.*\.xml/) { f ->
    (f.getText('UTF-8') =~ /<style\s+name="([^"]+)"/).each { if (it[1].replace('.', '_') == field) hit = it[1] } } } }
  if (appRes.exists()) look(appRes)
  if (!hit) libs.each { if (!hit) look(it.res) }
  hit ?: field
}
handKept.each { pkg ->
  def f = new File(base, "src/main/java/${pkg.replace('.', '/')}/R.java")
  def type = null
  f.eachLine { line ->
    def c = (line =~ /static final class (\w+)/)
    if (c.find()) { type = c.group(1); return }
    def m = (line =~ /public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/)
    if (!m.find() || type == 'styleable') return
    def name = m.group(1); def v = m.group(2)
    long id = v.startsWith('0x') ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v)
    if (!(type == 'id' || defined[type].contains(name))) return
    def key = "${type}/${name}"
    if (pins.containsKey(key) || taken.containsKey(id)) return      // first file wins (README)
    pins[key] = id; taken[id] = key
  }
}
def swapType = { long id ->
  long t = (id >> 16) & 0xff
  t == 1 ? (id & 0xff00ffffL) | 0x030000L : t == 3 ? (id & 0xff00ffffL) | 0x010000L : id
}
def gen = new File(target, 'merged-res')
gen.deleteDir()
if (appRes.exists()) appRes.eachFileRecurse(groovy.io.FileType.FILES) { f ->
  def d = new File(gen, appRes.toPath().relativize(f.toPath()).toString()); d.parentFile.mkdirs()
  Files.copy(f.toPath(), d.toPath(), StandardCopyOption.COPY_ATTRIBUTES)
}
new File(gen, 'values').mkdirs()
new File(gen, 'values/zz_public.xml').withWriter('UTF-8') { w ->
  w << '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
  pins.each { key, id ->
    def (type, field) = key.split('/')
    w << "  <public type=\"${type}\" name=\"${nameOf(type, field)}\" id=\"0x${Long.toHexString(swapType(id))}\"/>\n"
  }
  w << '</resources>\n'
}
new File(gen, 'values/zz_ids.xml').withWriter('UTF-8') { w ->
  w << '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
  pins.keySet().findAll { it.startsWith('id/') }.each { w << "  <item type=\"id\" name=\"${it.substring(3)}\"/>\n" }
  w << '</resources>\n'
}

// ---- aapt ----------------------------------------------------------------------------------
def rRaw = new File(target, 'generated-sources/r-raw'); rRaw.deleteDir(); rRaw.mkdirs()
def apRaw = new File(target, 'resources-raw.ap_')
def packages = (extraApp + libs.findAll { it.hasR && it.pkg }*.pkg).unique()
def cmd = [aapt, 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path,
           '-I', frameworkRes.path, '-S', gen.path]
libs.each { cmd += ['-S', it.res.path] }
if (assets.exists()) cmd += ['-A', assets.path]
cmd += ['--min-sdk-version', '21', '--target-sdk-version', '29', '--extra-packages', packages.join(':'),
        '-m', '-J', rRaw.path, '-F', apRaw.path]
def proc = cmd.execute()
def err = new StringBuffer(); proc.consumeProcessOutput(err, err)
int rc = proc.waitFor()
def shown = err.readLines().findAll { !it.contains('entry index beyond type entryCount') && it.trim() }
if (rc != 0) { shown.each { println it }; throw new RuntimeException("aapt failed (${rc})") }

// ---- swap type 0x01 <-> 0x03 back --------------------------------------------------------
def swapRef = { ByteBuffer b, int pos ->
  int v = b.getInt(pos)
  if ((v >>> 24) == 0x7f) { int t = (v >> 16) & 0xff; if (t == 1 || t == 3) b.putInt(pos, (int) ((v & 0xff00ffffL) | ((t == 1 ? 3 : 1) << 16))) }
}
def swapValue = { ByteBuffer b, int pos ->           // Res_value: size u16, res0 u8, dataType u8, data u32
  int dt = b.get(pos + 3) & 0xff
  if (dt == 1 || dt == 2 || dt == 7 || dt == 8) swapRef(b, pos + 4)
}
def patchTable = { byte[] bytes ->
  def b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
  int p = b.getShort(2) & 0xffff                       // after table header
  while (p < bytes.length) {
    int type = b.getShort(p) & 0xffff, hsz = b.getShort(p + 2) & 0xffff, size = b.getInt(p + 4)
    if (type == 0x0200) {                               // package
      int typeStrings = p + b.getInt(p + 268)
      int q = p + hsz
      while (q < p + size) {
        int ct = b.getShort(q) & 0xffff, ch = b.getShort(q + 2) & 0xffff, cs = b.getInt(q + 4)
        if (q == typeStrings) {                         // type names: index = id - 1
          int o0 = b.getInt(q + ch), o2 = b.getInt(q + ch + 8)
          b.putInt(q + ch, o2); b.putInt(q + ch + 8, o0)
        } else if (ct == 0x0202 || ct == 0x0201) {
          int id = b.get(q + 8) & 0xff
          if (id == 1 || id == 3) b.put(q + 8, (byte) (id == 1 ? 3 : 1))
          if (ct == 0x0201) {
            int count = b.getInt(q + 12), entriesStart = q + b.getInt(q + 16)
            for (int i = 0; i < count; i++) {
              int off = b.getInt(q + ch + 4 * i)
              if (off == -1) continue
              int e = entriesStart + off
              int esz = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff
              if ((flags & 1) != 0) {                   // map entry: parent, count, (name, value)*
                swapRef(b, e + 8)
                int n = b.getInt(e + 12)
                for (int k = 0; k < n; k++) { int m = e + esz + 12 * k; swapRef(b, m); swapValue(b, m + 4) }
              } else swapValue(b, e + esz)
            }
          }
        }
        q += cs
      }
    }
    p += size
  }
  bytes
}
def patchXml = { byte[] bytes ->
  def b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
  if (bytes.length < 8 || (b.getShort(0) & 0xffff) != 0x0003) return bytes
  int p = b.getShort(2) & 0xffff
  while (p < bytes.length) {
    int type = b.getShort(p) & 0xffff, hsz = b.getShort(p + 2) & 0xffff, size = b.getInt(p + 4)
    if (type == 0x0180) {
      for (int q = p + hsz; q < p + size; q += 4) swapRef(b, q)
    } else if (type == 0x0102) {
      int ext = p + hsz
      int start = b.getShort(ext + 8) & 0xffff, asz = b.getShort(ext + 10) & 0xffff, cnt = b.getShort(ext + 12) & 0xffff
      for (int k = 0; k < cnt; k++) swapValue(b, ext + start + asz * k + 12)
    }
    p += size
  }
  bytes
}
def ap = new File(target, 'resources.ap_')
new ZipOutputStream(new FileOutputStream(ap)).withCloseable { zout ->
  new ZipFile(apRaw).withCloseable { zin ->
    zin.entries().each { e ->
      byte[] data = zin.getInputStream(e).bytes
      if (e.name == 'resources.arsc') data = patchTable(data)
      else if (e.name.endsWith('.xml')) data = patchXml(data)
      def ne = new ZipEntry(e.name)
      if (e.method == ZipEntry.STORED) {
        def crc = new CRC32(); crc.update(data)
        ne.method = ZipEntry.STORED; ne.size = data.length; ne.compressedSize = data.length; ne.crc = crc.value
      }
      zout.putNextEntry(ne); zout.write(data); zout.closeEntry()
    }
  }
}

// ---- R classes -----------------------------------------------------------------------------
def rOut = new File(target, 'generated-sources/r'); rOut.deleteDir(); rOut.mkdirs()
rRaw.eachFileRecurse(groovy.io.FileType.FILES) { f ->
  def rel = rRaw.toPath().relativize(f.toPath()).toString()
  def pkg = rel.replace('/R.java', '').replace('/', '.')
  if (handKept.contains(pkg)) return
  def t = f.getText('UTF-8').replaceAll(/0x7f0([13])([0-9a-f]{4})/) { all, ty, rest -> "0x7f0${ty == '1' ? '3' : '1'}${rest}" }
  def o = new File(rOut, rel); o.parentFile.mkdirs(); o.write(t, 'UTF-8')
}

// ---- Robolectric ---------------------------------------------------------------------------
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_resource_apk=${ap.absolutePath}\nandroid_merged_manifest=${manifest.absolutePath}\nandroid_custom_package=im.maka.wenzy\n"
println "resources: ${pins.size()} ids pinned, ${packages.size()} R packages, ${ap.name} built"
