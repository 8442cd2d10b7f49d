#!/usr/bin/env python3
"""Android side of the Maven build (run by maven-antrun-plugin in generate-sources).

The app's res/ gets the same rewrites as the libraries' (aapt1 wants "@+id/" on a forward reference).
1. Each AAR (target/aars/<name>.aar, unpacked to target/aars/<name>/): its classes.jar is unzipped into target/classes (so
   javac, kotlinc and Robolectric see it), its res/ is copied with the rewrites aapt1 needs.
2. One aapt call makes R for the app and every library package, and the resource APK.
3. Robolectric is told where the APK and the manifest are (com/android/tools/test_config.properties).
Usage: android_res.py <project dir> <target dir>
"""
import os, re, shutil, struct, subprocess, sys, zipfile

project, target = sys.argv[1], sys.argv[2]
aars = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
lib_res = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"
TEST_ONLY = {"monitor"}


# Libraries still built against the support library; their classes are moved to AndroidX, as
# Android's build (Jetifier) does: only the class files' UTF8 constants change.
JETIFY = {"arouter-api", "refresh-layout-kernel"}
SUPPORT = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"),
    ("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v4/content/", "androidx/core/content/"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
]
SIZES = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}


def jetify(data):
    out, count, i, k = bytearray(data[:10]), struct.unpack(">H", data[8:10])[0], 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in SUPPORT:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + SIZES[tag]]
            i += SIZES[tag]
            k += 1 if tag in (5, 6) else 0
        k += 1
    return bytes(out + data[i:])


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', line))
        return "\n".join(out)

    return re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", styleable, text, flags=re.S)


def copy_res(src, dst):
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for f in files:
            s, d = os.path.join(root, f), os.path.join(dst, rel, f)
            folder = os.path.basename(root)
            if f.endswith(".xml") and (folder.startswith("values") or folder.startswith("layout")):
                with open(s, encoding="utf-8") as fh:
                    text = fh.read()
                text = rewrite_values(text) if folder.startswith("values") else text.replace('"@id/', '"@+id/')
                with open(d, "w", encoding="utf-8") as fh:
                    fh.write(text)
            else:
                shutil.copyfile(s, d)


res_dirs, packages = [], []
shutil.rmtree(lib_res, ignore_errors=True)
for file in sorted(os.listdir(aars)):
    if not file.endswith(".aar"):
        continue
    name = file[:-4]
    aar = os.path.join(aars, name)
    if not os.path.isdir(aar) or os.path.getmtime(aar) < os.path.getmtime(os.path.join(aars, file)):
        shutil.rmtree(aar, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aars, file)) as z:
            z.extractall(aar)
    jar = os.path.join(aar, "classes.jar")
    if os.path.isfile(jar):
        with zipfile.ZipFile(jar) as z:
            if name in JETIFY:
                for entry in z.namelist():
                    if entry.endswith(".class"):
                        path = os.path.join(classes, entry)
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with open(path, "wb") as fh:
                            fh.write(jetify(z.read(entry)))
            else:
                z.extractall(test_classes if name in TEST_ONLY else classes)
    manifest = os.path.join(aar, "AndroidManifest.xml")
    res = os.path.join(aar, "res")
    if name in TEST_ONLY or not os.path.isfile(manifest):
        continue
    with open(manifest, encoding="utf-8") as fh:
        packages.append(re.search(r'package="([^"]+)"', fh.read()).group(1))
    if os.path.isdir(res) and os.listdir(res):
        copy_res(res, os.path.join(lib_res, name))
        res_dirs.append(os.path.join(lib_res, name))

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen, exist_ok=True)
apk = os.path.join(target, "resources.ap_")
manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(lib_res, "_app")
copy_res(os.path.join(project, "src", "main", "res"), app_res)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "-J", gen, "-M", manifest,
       "-S", app_res]
for d in res_dirs:
    cmd += ["-S", d]
assets = os.path.join(project, "src", "main", "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-I", framework, "--extra-packages", ":".join(sorted(set(packages))), "-F", apk]
subprocess.run(cmd, check=True)

conf = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(conf, exist_ok=True)
with open(os.path.join(conf, "test_config.properties"), "w") as fh:
    fh.write(f"android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n"
             "android_custom_package=com.lannevel.poros.girl\n")
