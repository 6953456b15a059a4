#!/bin/sh
# Makes R and the resource package of the app and of the Android libraries (AARs) it uses with
# Debian's aapt, and puts the libraries' classes beside the app's.
# Usage: aapt.sh <manifest> <res dir> <framework-res.apk> <AAR dir> <R dir> <resource package>
#                <classes dir>
set -e
manifest=$1 res=$2 framework=$3 aars=$4 rdir=$5 apk=$6 classes=$7
libraryRes="" packages=""
mkdir -p "$rdir" "$(dirname "$apk")" "$classes"
for aar in "$aars"/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    (cd "$classes" && jar xf "$dir/classes.jar")
    if [ -d "$dir/res" ]; then
        # aapt knows ids only in their long form
        find "$dir/res" -path '*/values*' -name '*.xml' -exec \
            sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        libraryRes="$libraryRes -S $dir/res"
    fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$res" $libraryRes -I "$framework" \
    --extra-packages "${packages#:}" -J "$rdir" -F "$apk"
