#!/usr/bin/env python3
"""Builds the app's assets into target/assets: copies src/main/assets and encrypts each readable
src/main/data/<path>.json into <path>.enc, the way DataDecoder reads it (AES/ECB/PKCS5Padding, the
key being the hex string that native-lib's getpapi() returns, each pair of hex digits one byte)."""
import os, re, shutil, subprocess, sys

base, target = sys.argv[1], sys.argv[2]
out = os.path.join(target, 'assets')
shutil.rmtree(out, ignore_errors=True)
src = os.path.join(base, 'src', 'main', 'assets')
if os.path.isdir(src):
    shutil.copytree(src, out)
key = re.search(r'NewStringUTF\(env, "([0-9a-fA-F]+)"\)',
                open(os.path.join(base, 'src', 'main', 'cpp', 'native-lib.c')).read()).group(1)
data = os.path.join(base, 'src', 'main', 'data')
for root, _, files in os.walk(data):
    for f in sorted(files):
        if not f.endswith('.json'):
            continue
        enc = os.path.join(out, os.path.relpath(os.path.join(root, f), data)[:-len('.json')] + '.enc')
        os.makedirs(os.path.dirname(enc), exist_ok=True)
        subprocess.run(['openssl', 'enc', '-aes-%d-ecb' % (len(key) * 4), '-K', key,
                        '-in', os.path.join(root, f), '-out', enc], check=True)
