#!/bin/sh
# Stand-in for the operator's configuration server and download host (servers that command the
# boxes, not rebuilt here): serves config.json, the tile images in img/ and the packages in apps/
# at http://127.0.0.1:8000/ with Python's http.server. The launcher's "server_url" setting defaults
# to http://127.0.0.1:8000/config.json.
cd "$(dirname "$0")" && exec python3 -m http.server 8000 --bind 127.0.0.1
