#!/usr/bin/env python3
"""Writes a placeholder drawable: a 48 px PNG of one filled shape in one colour.

    scripts/placeholder.py <file.png> <#rrggbb> [circle|square]
"""
import struct
import sys
import zlib

path, colour = sys.argv[1], sys.argv[2]
shape = sys.argv[3] if len(sys.argv) > 3 else "circle"
r, g, b = (int(colour[i:i + 2], 16) for i in (1, 3, 5))
size = 48
rows = b""
for y in range(size):
    rows += b"\0"
    for x in range(size):
        inside = shape == "square" or (x - 23.5) ** 2 + (y - 23.5) ** 2 <= 24 ** 2
        rows += bytes((r, g, b, 255 if inside else 0))


def chunk(kind, body):
    return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))


with open(path, "wb") as png:
    png.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
              + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))
