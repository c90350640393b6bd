import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android resource step of the Maven build, run as a JDK single-file program
 * (java build/AndroidRes.java ...) by exec-maven-plugin in the initialize phase, after
 * maven-dependency-plugin:copy-dependencies put every AAR into OUT/aar-files.
 *
 *  1. unpack each AAR into OUT/aar/NAME and unzip its classes.jar + libs/*.jar into OUT/classes
 *     (= target/classes, which Maven puts first on the compile and test class paths)
 *  2. copy each AAR's res/ to OUT/aar-res/NAME, rewriting what aapt 10 cannot read
 *     (aapt2-era syntax: macro, id tag, fraction dimens, formats on android: attrs, @id forward refs)
 *  3. build OUT/android-stub.apk: a resource-only package "android" (id 0x01) that declares every
 *     public framework resource of the android-all jar (SDK 35) missing from the API 29
 *     framework-res.apk, with its real id; passed as a second -I it lets aapt 10 link library
 *     resources that use API 30+ attributes (android:lStar, ...). Robolectric uses its own
 *     framework at run time, so only names and ids matter.
 *  4. aapt package: app res first, then the libraries as auto-added overlays -> OUT/resources.ap_,
 *     R.java for the app package, and R.txt
 *  5. one R.java per library package, holding only the symbols of that library's R.txt, with the
 *     ids of the final table (what the Android Gradle plugin does), instead of aapt's
 *     --extra-packages, which would write every symbol into every package.
 *  6. aapt2: each on-demand module's res (src/NAME/res) as package 0x7e -> OUT/classes/splits/NAME.apk
 *  0. copy the app's sources (--sources) into --sources-out, less the files that --exclude lists
 *     (the first-commit sources still outside the build): both compilers read that copy
 * Needs: JDK 17+ (java, javap), Debian's aapt (with aapt2) and android-framework-res.
 */
public class AndroidRes {
  static Path base, out;
  static String aapt = "aapt", aapt2 = "aapt2";
  static Path frameworkRes = Paths.get("/usr/share/android-framework-res/framework-res.apk");
  static Path androidAll;
  static String minSdk = "24", targetSdk = "35";
  static boolean raw = false;     // --raw true: no rewriting, no stub (to see what aapt 10 takes as it comes)
  static boolean useStub = true;  // --stub false: link against the API 29 framework-res.apk alone
  static String extraPackages;    // --extra-packages a:b: R classes that the code imports from other packages
  static Path sources, sourcesOut, exclude;
  static int firstCommitSources;
  static long t0 = System.nanoTime();

  public static void main(String[] args) throws Exception {
    for (int i = 0; i < args.length; i += 2) {
      String k = args[i], v = args[i + 1];
      switch (k) {
        case "--base" -> base = Paths.get(v);
        case "--out" -> out = Paths.get(v);
        case "--aapt" -> aapt = v;
        case "--framework-res" -> frameworkRes = Paths.get(v);
        case "--android-all" -> androidAll = Paths.get(v);
        case "--min-sdk" -> minSdk = v;
        case "--target-sdk" -> targetSdk = v;
        case "--raw" -> raw = Boolean.parseBoolean(v);
        case "--stub" -> useStub = Boolean.parseBoolean(v);
        case "--extra-packages" -> extraPackages = v;
        case "--sources" -> sources = base.resolve(v);
        case "--sources-out" -> sourcesOut = Paths.get(v);
        case "--exclude" -> exclude = base.resolve(v);
        case "--first-commit-sources" -> firstCommitSources = Integer.parseInt(v);
        default -> throw new IllegalArgumentException("unknown option " + k);
      }
    }
    if (sources != null) copySources();
    if (!Files.isRegularFile(frameworkRes))
      die(frameworkRes + " missing: apt-get install aapt android-framework-res");

    Path aarFiles = out.resolve("aar-files"), aarDir = out.resolve("aar"), aarRes = out.resolve("aar-res");
    Path classes = out.resolve("classes");
    Files.createDirectories(aarDir);
    Files.createDirectories(classes);

    // 1 + 2: unpack, classes, transformed res
    List<Path> aars;
    try (Stream<Path> s = Files.list(aarFiles)) {
      aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    List<Lib> libs = new ArrayList<>();
    boolean resChanged = false;
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = aarDir.resolve(name);
      Path stamp = dir.resolve(".unpacked");
      if (!Files.exists(stamp) || Files.getLastModifiedTime(aar).compareTo(Files.getLastModifiedTime(stamp)) > 0) {
        deleteTree(dir);
        unzip(aar, dir, n -> true);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
          try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        for (Path jar : jars)
          unzip(jar, classes, n -> !n.equals("META-INF/MANIFEST.MF") && !n.startsWith("META-INF/versions/") && !n.endsWith("module-info.class"));
        Files.writeString(stamp, "");
        resChanged = true;
      }
      Lib lib = new Lib();
      lib.name = name;
      lib.dir = dir;
      lib.pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      lib.res = dir.resolve("res");
      libs.add(lib);
    }
    log("unpacked " + libs.size() + " AARs");

    Path stampRes = aarRes.resolve(".done");
    if (resChanged || !Files.exists(stampRes)) {
      deleteTree(aarRes);
      Map<String, String> macros = new HashMap<>();
      Pattern macroDef = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
      for (Lib lib : libs) {
        if (!Files.isDirectory(lib.res)) continue;
        try (Stream<Path> s = Files.walk(lib.res)) {
          for (Path p : s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
            Matcher m = macroDef.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
          }
        }
      }
      int rewritten = 0;
      for (Lib lib : libs) {
        if (!Files.isDirectory(lib.res)) continue;
        Path dest = aarRes.resolve(lib.name);
        try (Stream<Path> s = Files.walk(lib.res)) {
          for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
            Path q = dest.resolve(lib.res.relativize(p).toString());
            Files.createDirectories(q.getParent());
            if (p.toString().endsWith(".xml")) {
              String txt = Files.readString(p, StandardCharsets.UTF_8);
              String fixed = raw ? txt : fixXml(txt, p.getParent().getFileName().toString(), macros);
              if (!fixed.equals(txt)) rewritten++;
              Files.writeString(q, fixed, StandardCharsets.UTF_8);
            } else {
              Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
            }
          }
        }
      }
      Files.createDirectories(aarRes);
      Files.writeString(stampRes, "");
      log("copied library res (" + macros.size() + " macros inlined, " + rewritten + " files rewritten)");
    }
    for (Lib lib : libs) {
      Path d = aarRes.resolve(lib.name);
      if (Files.isDirectory(d)) try (Stream<Path> s = Files.list(d)) { lib.hasRes = s.findAny().isPresent(); }
    }

    // 3: framework stub
    Path stub = out.resolve("android-stub.apk");
    if (raw || !useStub) Files.deleteIfExists(stub);
    else if (androidAll != null && (!Files.exists(stub) || Files.getLastModifiedTime(androidAll).compareTo(Files.getLastModifiedTime(stub)) > 0)) {
      buildStub(stub);
    }

    // 4: aapt package
    Path gen = out.resolve("generated-sources/r");
    deleteTree(gen);
    Files.createDirectories(gen);
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors",
        "--min-sdk-version", minSdk, "--target-sdk-version", targetSdk,
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
        "-I", frameworkRes.toString()));
    if (Files.exists(stub)) { cmd.add("-I"); cmd.add(stub.toString()); }
    cmd.add("-S"); cmd.add(base.resolve("src/main/res").toString());
    // aapt: the first -S wins where two define the same resource. The app comes first; the
    // libraries follow in group.artifact order (AGP would put dependents before their
    // dependencies; the AndroidX/Material/Glide sets tried here define no resource twice).
    for (Lib lib : libs) if (lib.hasRes) { cmd.add("-S"); cmd.add(aarRes.resolve(lib.name).toString()); }
    if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
    if (extraPackages != null) { cmd.add("--extra-packages"); cmd.add(extraPackages); }
    cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", out.toString(),
        "-F", out.resolve("resources.ap_").toString()));
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    run(cmd);
    log("aapt package -> " + out.resolve("resources.ap_") + " (command in aapt-command.txt)");

    // 5: library R classes
    Map<String, String> ids = new HashMap<>();      // "type/name" -> value text
    for (String line : Files.readAllLines(out.resolve("R.txt"))) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) ids.put(f[1] + "/" + f[2], f[3]);
    }
    Map<String, TreeMap<String, TreeSet<String>>> perPkg = new TreeMap<>();   // pkg -> type -> names
    for (Lib lib : libs) {
      Path rtxt = lib.dir.resolve("R.txt");
      if (lib.pkg == null || !Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
      TreeMap<String, TreeSet<String>> types = perPkg.computeIfAbsent(lib.pkg, k -> new TreeMap<>());
      for (String line : Files.readAllLines(rtxt)) {
        String[] f = line.split(" ", 4);
        if (f.length >= 3) types.computeIfAbsent(f[1], k -> new TreeSet<>()).add(f[2]);
      }
    }
    String appPkg = manifestPackage(base.resolve("src/main/AndroidManifest.xml"));
    int missing = 0;
    for (var e : perPkg.entrySet()) {
      if (e.getKey().equals(appPkg)) continue;
      StringBuilder sb = new StringBuilder("/* generated from R.txt by build/AndroidRes.java */\npackage " + e.getKey() + ";\n\npublic final class R {\n");
      for (var t : e.getValue().entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n");
        for (String n : t.getValue()) {
          String v = ids.get(t.getKey() + "/" + n);
          if (v == null) { missing++; continue; }
          boolean array = v.startsWith("{");
          sb.append("    public static final int").append(array ? "[] " : " ").append(n).append(" = ").append(v).append(";\n");
        }
        sb.append("  }\n");
      }
      sb.append("}\n");
      Path f = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, sb.toString());
    }
    log("R.java for " + perPkg.size() + " library packages" + (missing > 0 ? " (" + missing + " symbols not in the final table, left out)" : ""));

    // 6: the on-demand modules' own resources (src/NAME with a manifest, res/ and stable-ids.txt),
    // as resource package 0x7e with the ids the code holds, like an installed split:
    // OUT/classes/splits/NAME.apk, which the split installer stand-in adds to an activity's assets
    try (Stream<Path> s = Files.list(base.resolve("src"))) {
      for (Path module : s.filter(p -> Files.exists(p.resolve("stable-ids.txt"))).sorted().collect(Collectors.toList())) {
        String name = module.getFileName().toString();
        Path flat = out.resolve("split-" + name + ".zip"), apk = classes.resolve("splits/" + name + ".apk");
        Files.createDirectories(apk.getParent());
        run(List.of(aapt2, "compile", "--dir", module.resolve("res").toString(), "-o", flat.toString()));
        run(List.of(aapt2, "link", "--package-id", "0x7e", "--allow-reserved-package-id",
            "--stable-ids", module.resolve("stable-ids.txt").toString(), "-I", frameworkRes.toString(),
            "--manifest", module.resolve("AndroidManifest.xml").toString(), "-o", apk.toString(), flat.toString()));
        log("aapt2 link " + name + " as package 0x7e -> " + apk);
      }
    }
  }

  /** Step 0: the sources that the compilers read, less the excluded first-commit files. */
  static void copySources() throws IOException {
    // one path a line; "path # new" marks a file that the first commit did not have
    Set<String> excluded = new TreeSet<>();
    int newFiles = 0;
    if (exclude != null && Files.exists(exclude))
      for (String line : Files.readAllLines(exclude)) {
        String l = line.strip();
        if (l.isEmpty() || l.startsWith("#")) continue;
        int hash = l.indexOf('#');
        if (hash >= 0 && l.substring(hash + 1).strip().equals("new")) newFiles++;
        excluded.add((hash >= 0 ? l.substring(0, hash) : l).strip());
      }
    int excludedFirstCommit = excluded.size() - newFiles;
    deleteTree(sourcesOut);
    int copied = 0;
    List<Path> files;
    try (Stream<Path> s = Files.walk(sources)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path p : files) {
      String rel = sources.relativize(p).toString().replace(File.separatorChar, '/');
      if (excluded.remove(rel)) continue;
      Path q = sourcesOut.resolve(rel);
      Files.createDirectories(q.getParent());
      Files.copy(p, q);
      copied++;
    }
    if (!excluded.isEmpty()) die("the exclude list names files that do not exist: " + excluded);
    int out = firstCommitSources > 0 ? firstCommitSources : copied;
    System.out.printf("[android-res] %d of %d first-commit source files compile (%d copied to %s)%n",
        out - excludedFirstCommit, out, copied, sourcesOut);
  }

  static class Lib { String name, pkg; Path dir, res; boolean hasRes; }

  static final Pattern MACRO_DEF = Pattern.compile("\\s*<macro name=\"[^\"]+\">[^<]*</macro>");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr (?:format=\"[^\"]*\" )?name=\"(android:[^\"]+)\"(?: format=\"[^\"]*\")?\\s*/>");
  static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">\\s*(-?[0-9.]+%p?)\\s*</dimen>");

  /** Rewrites aapt2-era resource syntax into what aapt 10 accepts. */
  static String fixXml(String s, String folder, Map<String, String> macros) {
    if (s.contains("macro")) {
      s = MACRO_DEF.matcher(s).replaceAll("");
      s = MACRO_REF.matcher(s).replaceAll(m -> Matcher.quoteReplacement(resolveMacro(m.group(1), macros, 0)));
    }
    if (folder.startsWith("values")) {
      s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
      s = ANDROID_ATTR_FORMAT.matcher(s).replaceAll("<attr name=\"$1\"/>");
      s = PERCENT_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    } else if (folder.startsWith("layout")) {
      s = s.replace("\"@id/", "\"@+id/");   // aapt 10 rejects forward references to ids
    }
    return s;
  }

  static String resolveMacro(String name, Map<String, String> macros, int depth) {
    String v = macros.get(name);
    if (v == null) throw new IllegalStateException("undefined macro " + name);
    Matcher m = MACRO_REF.matcher(v);
    if (depth < 10 && m.matches()) return resolveMacro(m.group(1), macros, depth + 1);
    return v;
  }

  /** Resource-only package "android" (0x01) with the SDK-35 public resources that API 29 lacks. */
  static void buildStub(Path stubApk) throws Exception {
    // names in the API 29 framework-res.apk
    Set<String> have = new HashSet<>();
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/(\\S+):");
    for (String line : runOut(List.of(aapt, "dump", "resources", frameworkRes.toString()))) {
      Matcher m = spec.matcher(line);
      if (m.find()) have.add(m.group(1) + "/" + m.group(2));
    }
    // public ids of the SDK 35 framework, from the constants of android.R$* in android-all
    List<String> types = List.of("attr", "color", "dimen", "drawable", "string", "style", "integer", "bool", "id", "fraction", "array");
    List<String> javap = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "javap").toString(), "-constants", "-cp", androidAll.toString()));
    for (String t : types) javap.add("android.R$" + t);
    Pattern cls = Pattern.compile("public final class android\\.R\\$(\\w+)");
    Pattern fld = Pattern.compile("public static final int (\\w+) = (-?\\d+);");
    StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
    String type = null;
    int n = 0;
    for (String line : runOut(javap)) {
      Matcher c = cls.matcher(line);
      if (c.find()) { type = c.group(1); continue; }
      Matcher f = fld.matcher(line);
      if (type == null || !f.find()) continue;
      String fieldName = f.group(1);
      int id = Integer.parseInt(f.group(2));
      // R field names use '_' where style names use '.'; recover the style name later from aapt's view
      String resName = type.equals("style") ? fieldName.replace('_', '.') : fieldName;
      if (have.contains(type + "/" + resName) || have.contains(type + "/" + fieldName)) continue;
      String decl = switch (type) {
        case "attr" -> "<attr name=\"" + resName + "\"/>";
        case "color" -> "<color name=\"" + resName + "\">#00000000</color>";
        case "drawable" -> "<drawable name=\"" + resName + "\">#00000000</drawable>";
        case "dimen" -> "<dimen name=\"" + resName + "\">0dp</dimen>";
        case "string" -> "<string name=\"" + resName + "\">" + resName + "</string>";
        case "style" -> "<style name=\"" + resName + "\" parent=\"\"/>";
        case "integer" -> "<integer name=\"" + resName + "\">0</integer>";
        case "bool" -> "<bool name=\"" + resName + "\">false</bool>";
        case "id" -> "<item type=\"id\" name=\"" + resName + "\"/>";
        case "fraction" -> "<item type=\"fraction\" name=\"" + resName + "\">0%</item>";
        case "array" -> "<array name=\"" + resName + "\"/>";
        default -> null;
      };
      if (decl == null) continue;
      values.append("  ").append(decl).append('\n');
      pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, resName, id));
      n++;
    }
    values.append("</resources>\n");
    pub.append("</resources>\n");
    Path dir = out.resolve("android-stub");
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/values.xml"), values);
    Files.writeString(dir.resolve("res/values/public.xml"), pub);
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", stubApk.toString()));
    log("android-stub.apk: " + n + " SDK 30-35 framework resources");
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static void unzip(Path zip, Path dest, java.util.function.Predicate<String> filter) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (!filter.test(e.getName())) continue;
        Path p = dest.resolve(e.getName()).normalize();
        if (!p.startsWith(dest)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(p); continue; }
        Files.createDirectories(p.getParent());
        Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }

  // aapt 10 logs these while it looks up the stub package beside framework-res.apk: harmless
  static final Pattern STUB_NOISE = Pattern.compile("ResTable_typeSpec entry count inconsistent|is beyond type entryCount|Entry identifier 0x[0-9a-f]+ is larger than entry count|Package not found for resource #01");

  static void run(List<String> cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    List<String> lines = new BufferedReader(new InputStreamReader(p.getInputStream())).lines()
        .filter(l -> !STUB_NOISE.matcher(l).find())
        .collect(Collectors.toList());
    int rc = p.waitFor();
    lines.forEach(System.out::println);
    if (rc != 0) die(cmd.get(0) + " " + cmd.get(1) + " failed (exit " + rc + ")");
  }

  static List<String> runOut(List<String> cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    List<String> lines = new BufferedReader(new InputStreamReader(p.getInputStream())).lines().collect(Collectors.toList());
    if (p.waitFor() != 0) die(String.join(" ", cmd) + " failed:\n" + String.join("\n", lines.subList(Math.max(0, lines.size() - 20), lines.size())));
    return lines;
  }

  static void log(String s) { System.out.printf("[android-res] %5d ms  %s%n", (System.nanoTime() - t0) / 1_000_000, s); }

  static void die(String s) { System.err.println("[android-res] ERROR " + s); System.exit(1); }
}
