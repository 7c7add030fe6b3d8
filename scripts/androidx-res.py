#!/usr/bin/env python3
"""Copies an androidx AAR's res folder for aapt beside the support library's: an attr the support library's res
already define is kept only by name (<attr name="x"/>), since the two declare some of them in incompatible formats.
usage: androidx-res.py <res in> <res out> <support res folder>..."""
import os, shutil, sys
import xml.etree.ElementTree as ET

src, dst, support = sys.argv[1], sys.argv[2], sys.argv[3:]
known = set()
for res in support:
    for d, _, files in os.walk(res):
        if os.path.basename(d).startswith('values'):
            for f in files:
                if f.endswith('.xml'):
                    try:
                        root = ET.parse(os.path.join(d, f)).getroot()
                    except ET.ParseError:
                        continue
                    known.update(a.get('name') for a in root.iter('attr') if a.get('format') or len(a))
shutil.rmtree(dst, ignore_errors=True)
shutil.copytree(src, dst)
for d, _, files in os.walk(dst):
    if not os.path.basename(d).startswith('values'):
        continue
    for f in files:
        path = os.path.join(d, f)
        tree = ET.parse(path)
        root = tree.getroot()
        for parent in [root] + root.findall('declare-styleable'):
            for attr in list(parent.findall('attr')):
                name = attr.get('name')
                if name in known and not name.startswith('android:'):
                    if parent is root:
                        parent.remove(attr)
                    else:
                        for child in list(attr):
                            attr.remove(child)
                        for k in [k for k in attr.attrib if k != 'name']:
                            del attr.attrib[k]
        tree.write(path, encoding='utf-8', xml_declaration=True)
