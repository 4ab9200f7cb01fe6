#!/usr/bin/env python3
"""The Android part of the Maven build, run after Maven copies the AARs to TARGET/aars.

Puts each AAR's classes.jar (and libs/*.jar) into TARGET/classes, so that Kotlin, javac and
Robolectric see them; compiles src/main/AndroidManifest.xml, src/main/res and the AARs' res with
Debian's aapt into TARGET/resources.ap_, with an R class for every library package in
TARGET/generated-sources/r (the app's own R is the committed one); and writes the
test_config.properties that tells Robolectric where that APK is.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1])
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.belralin.gsv2"


def unzip_classes(aar, classes):
    jars = [os.path.join(aar, "classes.jar")]
    libs = os.path.join(aar, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, n) for n in sorted(os.listdir(libs)) if n.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes)


def too_new(folder):
    # API 29's framework lacks the attributes of the -v31 and newer folders.
    m = re.search(r"-v(\d+)(-|$)", folder)
    return m is not None and int(m.group(1)) >= 31


def copy_res(src, dst):
    """Copies a library's res/ with the rewrites that aapt 10 needs."""
    for folder in sorted(os.listdir(src)):
        if too_new(folder):
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if folder.startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
                text = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r"\1", text)
            elif folder.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            with open(out, "w", encoding="utf-8") as f:
                f.write(text)


def main():
    aars = os.path.join(TARGET, "aars")
    classes = os.path.join(TARGET, "classes")
    libres = os.path.join(TARGET, "libres")
    gen = os.path.join(TARGET, "generated-sources", "r")
    for d in (libres, gen):
        shutil.rmtree(d, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for file in sorted(os.listdir(aars)):
        name = file[:-len(".aar")]
        aar = os.path.join(TARGET, "aar", name)
        with zipfile.ZipFile(os.path.join(aars, file)) as z:
            z.extractall(aar)
        unzip_classes(aar, classes)
        with open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        res = os.path.join(aar, "res")
        if os.path.isdir(res) and os.listdir(res):
            copy_res(res, os.path.join(libres, name))
            res_dirs.append(os.path.join(libres, name))
        if package not in packages and package != APP_PACKAGE:
            packages.append(package)
    os.makedirs(gen)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
               "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
               "-S", os.path.join(ROOT, "src/main/res")]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-I", FRAMEWORK, "-F", os.path.join(TARGET, "resources.ap_"), "-J", gen,
                "--extra-packages", ":".join(packages)]
    subprocess.run(command, check=True)
    # The committed R.java is the app's R class.
    os.remove(os.path.join(gen, *APP_PACKAGE.split("."), "R.java"))

    assets = os.path.join(TARGET, "assets")
    os.makedirs(assets, exist_ok=True)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
