#!/bin/sh
# Called by maven-antrun-plugin with every .aar the project depends on (any scope). Unpacks each AAR, merges its
# classes.jar (+ libs/*.jar) into target/classes, then aapt compiles app + library res/ into target/resources.ap_ and writes
# R.java for the app and for every library package that has an R.txt into target/gen.
set -e; rm -rf target/aar target/gen; mkdir -p target/aar target/classes target/gen; S=; P=
for a; do
  d=target/aar/$(basename $a .aar); unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then unzip -qo $j -d target/classes; fi; done
  if [ -d $d/res ]; then S="$S -S $d/res"; fi
  if [ -s $d/R.txt ]; then P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J target/gen -F target/resources.ap_
