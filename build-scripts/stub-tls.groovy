// Runs in phase generate-test-resources.
// Points every host name in stubs/hosts.txt at this machine for the test JVM, and makes a local
// certificate that names them all:
//   target/stub-tls/hosts          jdk.net.hosts.file: "127.0.0.1 host ..." lines (localhost too)
//   target/stub-tls/server.p12     key store of a stand-in HTTPS server (alias "stub")
//   target/stub-tls/truststore.p12 trust store holding that certificate
// surefire passes the paths and the password (stub.tls.password) as system properties.
def base = project.basedir
def hostsTxt = new File(base, 'stubs/hosts.txt')
def out = new File(project.build.directory, 'stub-tls')
def password = project.properties['stub.tls.password']
def hosts = (['localhost'] + hostsTxt.readLines()*.trim().findAll { it && !it.startsWith('#') }).unique()

def hostsFile = new File(out, 'hosts')
def keystore = new File(out, 'server.p12')
def truststore = new File(out, 'truststore.p12')
if (hostsFile.exists() && keystore.exists() && truststore.exists() && hostsFile.lastModified() >= hostsTxt.lastModified()) {
  return
}
out.deleteDir(); out.mkdirs()

def keytool = new File(System.getProperty('java.home'), 'bin/keytool').path
def run = { List<String> args ->
  def p = ([keytool] + args).execute()
  def err = new StringBuffer(); p.consumeProcessErrorStream(err); p.inputStream.text
  if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: ${err}")
}
def san = 'SAN=' + (hosts.collect { "dns:${it}" } + ['ip:127.0.0.1']).join(',')
run(['-genkeypair', '-alias', 'stub', '-keyalg', 'RSA', '-keysize', '2048', '-validity', '3650',
     '-dname', 'CN=stub-server', '-ext', san, '-storetype', 'PKCS12',
     '-keystore', keystore.path, '-storepass', password, '-keypass', password])
def cert = new File(out, 'server.crt')
run(['-exportcert', '-alias', 'stub', '-keystore', keystore.path, '-storepass', password, '-file', cert.path])
run(['-importcert', '-noprompt', '-alias', 'stub', '-file', cert.path, '-storetype', 'PKCS12',
     '-keystore', truststore.path, '-storepass', password])
// Written last: its time stamp marks the set as complete.
hostsFile.text = hosts.collate(20).collect { '127.0.0.1 ' + it.join(' ') }.join('\n') + '\n'
log.info("stub-tls: ${hosts.size()} host names point at 127.0.0.1")
