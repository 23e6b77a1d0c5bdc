#!/usr/bin/env bash
# React Native is served by the npm registry, not Maven: its package holds a Maven repository
# (package/android) that the pom uses as a file repository. Fetched once into target/rn.
set -euo pipefail
cd "$(dirname "$0")/.."
if [ ! -f target/rn/package/android/com/facebook/react/react-native/0.63.5/react-native-0.63.5.pom ]; then
  mkdir -p target/rn
  (cd target/rn && npm pack --silent react-native@0.63.5 >/dev/null && tar xzf react-native-0.63.5.tgz package/android && rm react-native-0.63.5.tgz)
fi
