#!/usr/bin/env bash
# Étape Android du build Maven : met les classes des AAR sur le class path, puis aapt fabrique R
# (pour l'application et chaque bibliothèque qui a des ressources) et l'APK de ressources de Robolectric.
set -euo pipefail
shopt -s nullglob
cible=target
rm -rf "$cible/aar/res" "$cible/generated-sources/r"
mkdir -p "$cible/classes" "$cible/aar/test-classes" "$cible/aar/res" "$cible/generated-sources/r"

ressources=(-S src/main/res)
paquets=()
for aar in "$cible"/aar/main/*.aar; do
  nom=$(basename "$aar" .aar)
  dossier="$cible/aar/res/$nom"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dossier" 2>/dev/null || true
  for jar in "$dossier"/classes.jar "$dossier"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$cible/classes"
  done
  if [ -d "$dossier/res" ] && [ -n "$(ls -A "$dossier/res")" ]; then
    ressources+=(-S "$dossier/res")
    paquets+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dossier/AndroidManifest.xml" | head -n 1)")
  fi
done

# Les AAR de Robolectric (androidx.test) ne servent qu'aux tests : surefire ajoute target/aar/test-classes.
for aar in "$cible"/aar/test/*.aar; do
  [ -f "$cible/aar/main/$(basename "$aar")" ] && continue
  dossier="$cible/aar/test-$(basename "$aar" .aar)"
  unzip -q -o "$aar" classes.jar -d "$dossier"
  unzip -qq -o "$dossier/classes.jar" -d "$cible/aar/test-classes"
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${ressources[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${paquets[*]}")" \
  -J "$cible/generated-sources/r" -F "$cible/resources.ap_"
