"""Build helper run by Maven (generate-sources) through prepare-android.sh."""
import glob
import os
import re
import shutil
import subprocess
import zipfile

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aar-files")
UNPACKED = os.path.join(TARGET, "aar-unpacked")
CLASSES = os.path.join(TARGET, "classes")
R_SRC = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
RES_APK = os.path.join(TARGET, "resources.ap_")


def fix_res(res):
    """Rewrites what aapt v1 can't read in an unpacked library's res."""
    for d in glob.glob(os.path.join(res, "*-v*")):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(d)
    macros = {}
    files = glob.glob(os.path.join(res, "values*", "*.xml"))
    for f in files:
        for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding="utf-8").read(), re.S):
            macros[name] = value.strip()
    for f in glob.glob(os.path.join(res, "*", "*.xml")):
        t = open(f, encoding="utf-8").read()
        o = t
        t = re.sub(r"<macro name=\"[^\"]+\">.*?</macro>", "", t, flags=re.S)
        for _ in range(3):
            t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
        t = re.sub(r"<id name=", "<item type=\"id\" name=", t)
        t = t.replace("\"@id/", "\"@+id/")
        t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', t)
        t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        t = t.replace('<attr format="float" name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')

        def drop_format(m):
            return re.sub(r'<attr name="android:([^"]+)"[^>]*?format="[^"]*"([^>]*)>',
                          r'<attr name="android:\1"\2>', m.group(0))
        t = re.sub(r"<declare-styleable.*?</declare-styleable>", drop_format, t, flags=re.S)
        t = re.sub(r'<attr format="[^"]*" name="android:([^"]+)"', r'<attr name="android:\1"', t)
        if t != o:
            open(f, "w", encoding="utf-8").write(t)


def unpack_aars():
    shutil.rmtree(UNPACKED, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    res_dirs, packages, assets = [], [], []
    for aar in sorted(glob.glob(os.path.join(AARS, "*.aar"))):
        out = os.path.join(UNPACKED, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.endswith("/") or n.startswith("META-INF/") and n.upper().endswith((".SF", ".RSA", ".DSA", ".MF")):
                        continue
                    dest = os.path.join(CLASSES, n)
                    if not os.path.exists(dest):
                        z.extract(n, CLASSES)
        man = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        pkg = re.search(r'package="([^"]+)"', man).group(1)
        res = os.path.join(out, "res")
        has_res = os.path.isdir(res) and any(os.scandir(res))
        rtxt = os.path.join(out, "R.txt")
        if has_res:
            fix_res(res)
            res_dirs.append(res)
        if has_res or (os.path.exists(rtxt) and os.path.getsize(rtxt) > 0):
            packages.append(pkg)
        if os.path.isdir(os.path.join(out, "assets")):
            assets.append(os.path.join(out, "assets"))
    return res_dirs, packages, assets


def run_aapt(res_dirs, packages, assets):
    shutil.rmtree(R_SRC, ignore_errors=True)
    os.makedirs(R_SRC)
    merged_assets = os.path.join(TARGET, "merged-assets")
    shutil.rmtree(merged_assets, ignore_errors=True)
    os.makedirs(merged_assets)
    for a in assets + [os.path.join(ROOT, "src", "main", "assets")]:
        if os.path.isdir(a):
            shutil.copytree(a, merged_assets, dirs_exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-I", FRAMEWORK, "-S", os.path.join(ROOT, "src", "main", "res")]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-A", merged_assets, "-m", "-J", R_SRC, "-F", RES_APK]
    extra = sorted(set(p for p in packages if p != "com.bravovik.SkyDERemote"))
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    subprocess.run(cmd, check=True, stdout=subprocess.DEVNULL)
    for f in glob.glob(os.path.join(R_SRC, "**", "R.java"), recursive=True):
        t = open(f, encoding="utf-8").read()
        t = re.sub(r"/\*.*?\*/", "", t, flags=re.S)
        t = re.sub(r"\n\s*\n", "\n", t)
        open(f, "w", encoding="utf-8").write(t)


def write_robolectric_config():
    d = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % RES_APK)
        f.write("android_custom_package=com.bravovik.SkyDERemote\n")


if __name__ == "__main__":
    res_dirs, packages, assets = unpack_aars()
    run_aapt(res_dirs, packages, assets)
    write_robolectric_config()
