import java.io.File;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Writes an aapt (v1) res/values/public.xml that pins the ids found in checked-in R.java files.
 *
 * usage: java GenPublic.java OUT.xml R.java [R.java ...] [--res DIR ...] [--moves FILE]
 *
 * - Fields are read from "class TYPE { ... public static [final] int NAME = 0x7f...; }";
 *   styleable is skipped (not a resource type; its arrays stay valid when the attr ids hold).
 * - Every pinned id also gets an <item type="id"> declaration: aapt v1 applies <public> before it
 *   compiles layouts, so an id that exists only as "@+id/x" in a layout is "not defined" then.
 * - aapt v1 aborts ("First type is not attr!") when type 0x01 holds anything but attr. A pinned
 *   type at 0x01 other than attr is therefore moved to a free type id (WARNING printed: those ids
 *   cannot match the R.java unless the apk is post-processed: --moves FILE gets one line
 *   "TYPE aaptId wantedId" per moved type, for MoveResType.java).
 * - Types that occur in the --res dirs but not in any R.java get one entry pinned, so that aapt
 *   does not put them into a free slot (in particular not into 0x01).
 * - Entries that no --res dir defines are not pinned (aapt rejects a public symbol it lacks).
 * - R.java writes '.' in style names as '_': the real style name is looked up in the --res dirs.
 */
public class GenPublic {
  static final Map<String, String> VALUE_TAGS = Map.ofEntries(
      Map.entry("string", "string"), Map.entry("plurals", "plurals"), Map.entry("dimen", "dimen"),
      Map.entry("color", "color"), Map.entry("bool", "bool"), Map.entry("integer", "integer"),
      Map.entry("fraction", "fraction"), Map.entry("style", "style"), Map.entry("attr", "attr"),
      Map.entry("string-array", "array"), Map.entry("integer-array", "array"),
      Map.entry("array", "array"), Map.entry("drawable", "drawable"), Map.entry("id", "id"));

  public static void main(String[] a) throws Exception {
    Path out = Paths.get(a[0]);
    List<Path> rFiles = new ArrayList<>(), resDirs = new ArrayList<>();
    Path movesFile = null;
    for (int i = 1; i < a.length; i++) {
      if (a[i].equals("--res")) resDirs.add(Paths.get(a[++i]));
      else if (a[i].equals("--moves")) movesFile = Paths.get(a[++i]);
      else rFiles.add(Paths.get(a[i]));
    }
    // ---- what the res dirs define: type -> sorted names; style names by R field name
    Map<String, TreeSet<String>> resTypes = new TreeMap<>();
    Map<String, String> styleNames = new HashMap<>();
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    for (Path res : resDirs) {
      File[] dirs = res.toFile().listFiles(File::isDirectory);
      if (dirs == null) continue;
      Arrays.sort(dirs);
      for (File d : dirs) {
        String type = d.getName().split("-")[0];
        File[] files = d.listFiles(File::isFile);
        if (files == null) continue;
        Arrays.sort(files);
        for (File f : files) {
          if (!type.equals("values")) {
            resTypes.computeIfAbsent(type, k -> new TreeSet<>()).add(f.getName().split("\\.")[0]);
            continue;
          }
          if (!f.getName().endsWith(".xml")) continue;
          Element root = dbf.newDocumentBuilder().parse(f).getDocumentElement();
          for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element e = (Element) n;
            String tag = e.getTagName(), name = e.getAttribute("name");
            String t = tag.equals("item") ? e.getAttribute("type") : VALUE_TAGS.get(tag);
            if (tag.equals("declare-styleable")) t = "attr";
            if (t == null || t.isEmpty() || name.isEmpty()) continue;
            if (!tag.equals("declare-styleable")) resTypes.computeIfAbsent(t, k -> new TreeSet<>()).add(name);
            if (t.equals("style")) styleNames.put(name.replace('.', '_'), name);
            if (tag.equals("declare-styleable"))
              for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
                if (c instanceof Element && !((Element) c).getAttribute("name").startsWith("android:"))
                  resTypes.computeIfAbsent("attr", k -> new TreeSet<>()).add(((Element) c).getAttribute("name"));
          }
        }
      }
    }
    // ---- ids of the R.java files
    Pattern cls = Pattern.compile("class\\s+(\\w+)\\s*\\{");
    Pattern field = Pattern.compile("public\\s+static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
    TreeMap<Long, String[]> byId = new TreeMap<>();
    Map<String, Long> seen = new HashMap<>();
    Map<String, Integer> typeIds = new TreeMap<>();
    List<String> undefined = new ArrayList<>();
    for (Path r : rFiles) {
      String type = null;
      for (String line : Files.readAllLines(r)) {
        Matcher c = cls.matcher(line);
        if (c.find()) { type = c.group(1); continue; }
        Matcher f = field.matcher(line);
        if (type == null || type.equals("styleable") || !f.find()) continue;
        String v = f.group(2);
        long id = v.startsWith("0x") ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v);
        String name = f.group(1);
        if (type.equals("style")) name = styleNames.getOrDefault(name, name);
        if (!type.equals("id") && !resTypes.getOrDefault(type, new TreeSet<>()).contains(name)) {
          undefined.add(type + "/" + name);
          continue;
        }
        String key = type + "/" + name;
        Long prev = seen.put(key, id);
        if (prev != null && prev != id) throw new IllegalStateException(key + " has two ids");
        Integer tid = typeIds.put(type, (int) ((id >> 16) & 0xff));
        if (tid != null && tid != (int) ((id >> 16) & 0xff)) throw new IllegalStateException(type + ": two type ids");
        String[] other = byId.put(id, new String[] {type, name});
        if (other != null && !(other[0].equals(type) && other[1].equals(name)))
          throw new IllegalStateException(String.format("0x%08x used by %s/%s and %s", id, other[0], other[1], key));
      }
    }
    // ---- type ids: 0x01 is attr's or nobody's (aapt v1)
    BitSet used = new BitSet();
    typeIds.values().forEach(used::set);
    used.set(1);
    List<String> moved = new ArrayList<>();
    StringBuilder movesOut = new StringBuilder();
    for (Map.Entry<String, Integer> t : new ArrayList<>(typeIds.entrySet())) {
      if (t.getValue() != 1 || t.getKey().equals("attr")) continue;
      int to = used.nextClearBit(Math.max(2, typeIds.values().stream().max(Integer::compare).get() + 1));
      used.set(to);
      typeIds.put(t.getKey(), to);
      TreeMap<Long, String[]> re = new TreeMap<>();
      byId.forEach((id, tn) -> re.put(tn[0].equals(t.getKey()) ? (id & 0xff00ffffL) | ((long) to << 16) : id, tn));
      byId = re;
      moved.add(String.format("%s 0x01->0x%02x", t.getKey(), to));
      movesOut.append(String.format("%s 0x%02x 0x01%n", t.getKey(), to));
    }
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
        + "<!-- generated by src/build/GenPublic.java from checked-in R.java files; do not edit -->\n<resources>\n");
    for (Map.Entry<String, TreeSet<String>> t : resTypes.entrySet()) {
      if (typeIds.containsKey(t.getKey())) continue;
      int to = used.nextClearBit(2);
      used.set(to);
      typeIds.put(t.getKey(), to);
      sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>%n", t.getKey(), t.getValue().first(), to));
    }
    byId.forEach((id, tn) -> sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", tn[0], tn[1], id)));
    byId.forEach((id, tn) -> { if (tn[0].equals("id")) sb.append(String.format("  <item type=\"id\" name=\"%s\"/>%n", tn[1])); });
    sb.append("</resources>\n");
    Files.createDirectories(out.toAbsolutePath().getParent());
    Files.writeString(out, sb.toString());
    if (!undefined.isEmpty()) System.out.println("GenPublic: not in res, not pinned: " + undefined);
    System.out.println("GenPublic: " + byId.size() + " pinned entries, type ids " + typeIds + " -> " + out);
    if (movesFile != null) Files.writeString(movesFile, movesOut.toString());
    if (!moved.isEmpty())
      System.out.println("GenPublic: WARNING: aapt v1 needs type 0x01 = attr; moved " + moved
          + (movesFile != null ? " (listed in " + movesFile + " for MoveResType)" : ": those R.java ids cannot match"));
  }
}
