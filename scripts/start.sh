#!/bin/bash
# Starts the app here: builds, starts the stub server, launches the manifest's launcher activity under
# Robolectric (StartAppTest), goes through sign-in to MainActivity with Home, prints the visible texts and
# writes target/screens/<Activity>.png. Extra arguments go to Maven.
cd "$(dirname "$0")/.." && exec mvn -B test -Dtest=StartAppTest -Dsurefire.failIfNoSpecifiedTests=false "$@"
