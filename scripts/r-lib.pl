#!/usr/bin/perl
# r-lib.pl <app R.txt> <gen dir> <pkg>=<library R.txt> ...
# Writes <gen dir>/<pkg path>/R.java for each library: only the symbols its R.txt names, with the
# app's final ids (aapt's --extra-packages would copy the whole app R into every package).
use strict; use warnings;
my ($app, $gen, @libs) = @ARGV;
my %val;
open my $fh, '<', $app or die "$app: $!";
while (<$fh>) { chomp; my ($jt, $t, $n, $v) = /^(\S+) (\S+) (\S+) (.*)$/ or next; $val{"$t $n"} = [$jt, $v]; }
close $fh;
for my $spec (@libs) {
  my ($pkg, $txt) = split /=/, $spec, 2;
  my %by;
  open my $lf, '<', $txt or die "$txt: $!";
  while (<$lf>) {
    my (undef, $t, $n) = /^(\S+) (\S+) (\S+)/ or next;
    my $e = $val{"$t $n"} or next;
    my ($jt, $v) = @$e;
    $v =~ s/^\{\s*(.*?)\s*\}$/{ $1 }/ if $jt eq 'int[]';
    $by{$t}{$n} = "    public static final $jt $n = $v;\n";
  }
  close $lf;
  (my $dir = $pkg) =~ s{\.}{/}g;
  $dir = "$gen/$dir";
  system('mkdir', '-p', $dir) == 0 or die;
  open my $out, '>', "$dir/R.java" or die;
  print $out "package $pkg;\n\npublic final class R {\n";
  for my $t (sort keys %by) {
    print $out "  public static final class $t {\n", (map { $by{$t}{$_} } sort keys %{$by{$t}}), "  }\n";
  }
  print $out "}\n";
  close $out;
}
