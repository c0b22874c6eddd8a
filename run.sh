#!/bin/sh
# Builds what changed, then starts the stand-in game with the mod; it reads input lines from
# standard input and keeps the mod's config in ./config.
cd "$(dirname "$0")" || exit 1
mkdir -p target
mvn -q -B -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt \
    >target/build.log 2>&1 || { cat target/build.log >&2; exit 1; }
exec java -Djava.system.class.loader=net.fabricmc.loader.standin.ChildFirstClassLoader -Djava.awt.headless=true -Xshare:off \
    -cp "target/classes:$(cat target/classpath.txt)" net.minecraft.client.main.Main
